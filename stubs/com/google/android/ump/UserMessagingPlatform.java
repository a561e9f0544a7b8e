// Stand-in for Google's User Messaging Platform SDK (com.google.android.ump:user-messaging-platform,
// not served here): only the members the app calls. Consent is not required here, so no form is
// ever shown and ads may be requested once the consent information is updated.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class UserMessagingPlatform {
    private UserMessagingPlatform() {
    }

    /** The state lives in the app's preferences, so every instance reads the same answer. */
    public static ConsentInformation getConsentInformation(Context context) {
        return new ConsentInformation(context.getApplicationContext());
    }

    /** Shows the consent form only when consent is required; here it never is. */
    public static void loadAndShowConsentFormIfRequired(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onConsentFormDismissed(null));
    }
}
