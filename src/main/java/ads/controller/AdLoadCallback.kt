package ads.controller

import R2.i
import T2.a_2
import android.app.Activity
import app.bridge2.ActivityComponent
import ads.appopen.AppOpenStartupController
import com.google.android.gms.internal.ads.A5_2

/**
 * type 0 requires target to be a SplashAdController; any other type requires an
 * AppOpenStartupController, or the casts throw.
 */
class AdLoadCallback(
    val target: Any,
    val activity: Activity,
    val type: Int
) : a_2() {

    override fun f(ad: Any) {
        when (type) {
            0 -> {
                val splashController = target as SplashAdController
                splashController.openManager.appOpenAd = ad as A5_2
                splashController.canRequest = true

                // Shows at once only if the splash is still waiting; the timeout is cancelled
                // first so it cannot run after the ad starts.
                if (splashController.pending) {
                    splashController.cancelTimeout()
                    splashController.startShowing(activity as ActivityComponent)
                }
            }

            else -> {
                val startupController = target as AppOpenStartupController
                startupController.appOpenManager.appOpenAd = ad as A5_2
                startupController.canLoad = true

                if (startupController.isWaiting) {
                    val activityRef = activity
                    startupController.cancelTimeout(activityRef, false)
                    startupController.showLoadedAd(activityRef)
                }
            }
        }
    }

    override fun c(error: i) {
        when (type) {
            0 -> {
                val splashController = target as SplashAdController
                splashController.openManager.appOpenAd = null
                splashController.canRequest = true
                splashController.showFallback()
            }

            else -> {
                val startupController = target as AppOpenStartupController
                startupController.appOpenManager.appOpenAd = null
                startupController.canLoad = true

                val activityRef = activity
                // The startup controller is told only while it is still waiting.
                if (startupController.isWaiting) {
                    startupController.cancelTimeout(activityRef, true)
                }
            }
        }
    }
}
