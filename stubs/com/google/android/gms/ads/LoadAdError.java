// Stand-in for the Google Mobile Ads SDK (not served): the error a failed ad load reports. The loads
// of this stand-in post it to the main looper, as the SDK delivers its callbacks there.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;
import java.util.function.Consumer;

public class LoadAdError extends AdError {
    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }

    /** No ad network answers here: every request ends without inventory, after the caller returns. */
    public static void postNoFill(Consumer<LoadAdError> receiver) {
        LoadAdError noFill = new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill.", "com.google.android.gms.ads");
        new Handler(Looper.getMainLooper()).post(() -> receiver.accept(noFill));
    }
}
