// Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads, not served here):
// only the members the app calls. Every ad load fails with "no fill".
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    /** Starts the SDK; there is no ad network behind this stand-in, so there is nothing to start. */
    public static void initialize(Context context) {
    }
}
