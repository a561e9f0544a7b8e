/*
 * Runs one of three small ad tasks chosen by kind, casting target and extra to the types that kind
 * needs. A target or extra of the wrong type throws ClassCastException when the task runs, not
 * when it is built.
 */
package runnables

import ads.appopen.AppOpenStartupController
import ads.controller.SplashAdController
import android.app.Activity
import androidx.appcompat.app.AppCompatActivity
import app.ads.controller.ScreenAdTracker

/**
 * Small ad tasks posted to a handler or the UI thread; kind chooses the task and the types of
 * target and extra:
 * 24: the splash screen (extra) is back after a pause: SplashAdController (target) shows its ad or
 * lets the splash go on.
 * 26: a native ad failed to load: the ScreenAdTracker (target) drops its ad (extra: the error).
 * 28: the app-open ad of AppOpenStartupController (target) took too long: the wait ends, the
 * loading form on the activity (extra) closes.
 */
class WrappedRunnable(val kind: Int, val target: Any, val extra: Any?) : Runnable {
    override fun run() {
        when (kind) {
            24 -> (target as SplashAdController).startShowing(extra as AppCompatActivity)
            26 -> (target as ScreenAdTracker).loadedNativeAd = null
            else -> {
                // Every kind other than 24 and 26 takes this branch, not only 28.
                val controller = target as AppOpenStartupController
                // The flag is cleared before resetAndDismiss because this run is the scheduled
                // timeout firing.
                controller.timeoutScheduled = false
                controller.resetAndDismiss(extra as Activity)
            }
        }
    }
}
