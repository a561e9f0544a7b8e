/*
 * Routes one app-open ad's full-screen events to its owner according to type, and casts target on
 * every call. Type 0 needs a SplashAdController and an AppCompatActivity; any other type needs an
 * AppOpenStartupController. Dismissal and failure to show share adGone, so both end the same way.
 */
package ads.controller

import ads.appopen.AppOpenStartupController
import android.app.Activity
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import config.AppState

/**
 * Follows a shown app-open ad. type 0: the splash ad of a SplashAdController, whose fallback then
 * leads on from the splash; any other type: the start-up ad of an AppOpenStartupController.
 */
class OpenAdShowCallback(
    val target: Any,
    val activity: Activity,
    val type: Int
) : FullScreenContentCallback() {

    override fun onAdShowedFullScreenContent() {
        when (type) {
            0 -> {
                // Type 0 sets isAdShowing while the other path sets isAppOpenShowing. Neither flag
                // is cleared in this class.
                AppState.isAdShowing = true
                (target as SplashAdController).dismissDialog(activity as AppCompatActivity)
            }

            else -> {
                AppState.isAppOpenShowing = true
                (target as AppOpenStartupController).dismissLoadingDialog(activity)
            }
        }
    }

    override fun onAdDismissedFullScreenContent() {
        adGone()
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        adGone()
    }

    private fun adGone() {
        when (type) {
            // If type and target do not match, the cast fails here with ClassCastException.
            0 -> (target as SplashAdController).onAdDismissed(activity as AppCompatActivity)
            else -> (target as AppOpenStartupController).resetAndDismiss(activity)
        }
    }
}
