/*
 * Receives the result of an app-open ad load and hands it to the controller that asked for it,
 * chosen by `type`: 0 casts `target` to SplashAdController, and any other value casts it to
 * AppOpenStartupController. On success, the ad and its load time go into that controller's
 * manager; on failure, the ad slot is set to null. In both cases the request flag is set back to
 * true so the next load can go out. If the controller is still waiting, its timeout is cancelled
 * and the ad is shown at once, or the failure path runs.
 */
package ads.controller

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity
import ads.appopen.AppOpenStartupController
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import java.util.Date

class AdLoadCallback(
    val target: Any,
    val activity: Activity,
    val type: Int
) : AppOpenAd.AppOpenAdLoadCallback() {

    /**
     * Each cast throws ClassCastException when `target` does not match `type`, so the two
     * constructor arguments must be passed as a matching pair.
     */
    override fun onAdLoaded(ad: AppOpenAd) {
        when (type) {
            0 -> {
                val splashController = target as SplashAdController
                splashController.openManager.appOpenAd = ad
                splashController.openManager.loadTime = Date().time
                splashController.canRequest = true

                // The ad is shown only while the splash is still marked pending; otherwise it is
                // just kept in the manager.
                if (splashController.pending) {
                    splashController.cancelTimeout()
                    splashController.startShowing(activity as AppCompatActivity)
                }
            }

            else -> {
                val startupController = target as AppOpenStartupController
                startupController.appOpenManager.appOpenAd = ad
                startupController.appOpenManager.loadTime = Date().time
                startupController.canLoad = true

                if (startupController.timeoutScheduled) {
                    startupController.cancelTimeout(activity, false)
                    startupController.showLoadedAd(activity)
                }
            }
        }
    }

    override fun onAdFailedToLoad(error: LoadAdError) {
        when (type) {
            0 -> {
                val splashController = target as SplashAdController
                splashController.openManager.appOpenAd = null
                splashController.canRequest = true
                // showFallback checks `pending` itself, so a failure that arrives after the wait
                // has ended only clears the ad and resets the flag.
                splashController.showFallback()
            }

            else -> {
                val startupController = target as AppOpenStartupController
                startupController.appOpenManager.appOpenAd = null
                startupController.canLoad = true

                if (startupController.timeoutScheduled) {
                    // This passes true, where the success path passes false, and no ad is shown.
                    startupController.cancelTimeout(activity, true)
                }
            }
        }
    }
}
