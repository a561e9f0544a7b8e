/*
 * Ties one interstitial's full-screen events to its InterstitialController. Showing sets
 * AppState.isAdShowing and closes the controller's loading dialog. Closing and failing to show
 * both run adGone, which clears the flag, drops the ad, notifies the fallback and loads again.
 */
package ads.controller

import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import config.AppState

/**
 * Follows an interstitial shown by InterstitialController: once it is gone the ad is dropped, the
 * screen's fallback opens the feature (isFromMenu, feature: what the user picked) and the next ad
 * is loaded.
 */
class ShowCallback(
    val controller: InterstitialController,
    val activity: AppCompatActivity,
    val feature: String,
    val isFromMenu: Boolean
) : FullScreenContentCallback() {

    override fun onAdShowedFullScreenContent() {
        AppState.isAdShowing = true
        try {
            // If dismissing throws, the exception is swallowed and the dialog = null step is
            // skipped, so the field may stay set.
            controller.dialog?.dismissSafely(activity)
            controller.dialog = null
        } catch (e: Exception) {
        }
    }

    override fun onAdDismissedFullScreenContent() {
        adGone()
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        adGone()
    }

    private fun adGone() {
        AppState.isAdShowing = false
        controller.interstitialAd = null
        // fallbackListener may be null. In that case nothing is notified, but the next ad still
        // loads.
        controller.fallbackListener?.onAdClosed()
        controller.load(activity)
    }
}
