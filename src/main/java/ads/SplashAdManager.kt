/*
 * Drives a shared SplashAdController through one splash. prepare drops the controller's dialog and
 * fallback and resets its flags. showSplashAd turns the caller's onAdFinished into the
 * controller's fallback, then either posts a 3-second SplashControllerTask or requests an ad under
 * a splashTime timeout. pause and resume only flip the controller's disabled flag. All state lives
 * on the controller, not here.
 */
package ads

import ads.controller.SplashAdController
import androidx.appcompat.app.AppCompatActivity
import app.bridge2.SplashFallbackListener
import callbacks.SplashAdCallback
import config.AppState

/**
 * The other version's splash ad, on the main version's SplashAdController (the app-open ad): the callback hears
 * onAdFinished once the ad closed, failed, timed out or could not be requested.
 */
class SplashAdManager(val controller: SplashAdController) {

    fun prepare() {
        controller.dialog = null
        controller.fallbackListener = null
        controller.canRequest = false
        controller.disabled = false
    }

    fun showSplashAd(activity: AppCompatActivity, enabled: Boolean, callback: SplashAdCallback) {
        controller.fallbackListener = SplashFallbackListener { callback.onAdFinished() }
        controller.pending = true
        controller.timeoutRunnable = SplashControllerTask(controller, 0)
        // As the main splash: offline or not allowed, the splash goes on after 3 s without a request.
        if (!enabled || !AppState.splashInterEnable || controller.storage.isAppPurchased() || !controller.mConsent.canRequestAds()) {
            // The checks run in order, so a purchased user who is also offline gets kind 2 here,
            // not kind 1.
            controller.handler.postDelayed(SplashControllerTask(controller, 2), 3000L)
        } else if (!controller.internetController.isOnline()) {
            controller.handler.postDelayed(SplashControllerTask(controller, 1), 3000L)
        } else {
            // canRequest is set and the kind 0 timeout is posted before loadAd starts. For
            // example, a splashTime of 5 gives a 5000 ms timeout.
            controller.canRequest = true
            controller.handler.postDelayed(controller.timeoutRunnable!!, AppState.splashTime * 1000)
            controller.loadAd(activity)
        }
    }

    fun pause() {
        controller.disabled = true
    }

    fun resume() {
        controller.disabled = false
    }
}
