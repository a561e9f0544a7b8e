/*
 * Holds one static, final ArrayList of NativeSingleModel entries, shared by every caller in the
 * process.
 */
package app.ads.controller;

import java.util.ArrayList;

public abstract class NativeAdControllerRegistry {
   /**
    * Static list shared by every user of this class.
    */
   public static final ArrayList<NativeSingleModel> entries = new ArrayList<>();
}
