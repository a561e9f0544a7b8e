package app.ads.controller;

import java.util.ArrayList;

public abstract class ActionRegistry {
   /**
    * Static list shared by every user of this class; its element type is unchecked.
    */
   public static final ArrayList entries = new ArrayList();
}
