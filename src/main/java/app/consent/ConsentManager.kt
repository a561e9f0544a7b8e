/*
 * Keeps one ConsentInformation for the context given at construction. canRequestAds only reads the
 * current state. gatherConsent first asks for an updated state and, on success, lets the platform
 * show a form when one is required.
 */
package app.consent

import android.app.Activity
import android.content.Context
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform

/**
 * Asks the User Messaging Platform whether ads may be requested, and gathers consent (updates the
 * consent information, then shows the form if one is required) before the app requests ads.
 * Callers also name it consent.ConsentManager and app.data.LocalDataSource.
 */
class ConsentManager(context: Context) {

    private val consentInformation: ConsentInformation =
        UserMessagingPlatform.getConsentInformation(context)

    fun canRequestAds(): Boolean = consentInformation.canRequestAds()

    /**
     * onComplete runs once the consent step is over, whether it succeeded or failed, so the caller
     * always moves on.
     */
    fun gatherConsent(activity: Activity, onComplete: () -> Unit) {
        val params = ConsentRequestParameters.Builder().build()
        consentInformation.requestConsentInfoUpdate(
            activity,
            params,
            {
                // The form callback ignores its error argument, so a failed or dismissed form ends
                // the same way as a completed one.
                UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity) { onComplete() }
            },
            { onComplete() }
        )
    }
}
