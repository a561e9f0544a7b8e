package ads.controller

import R2.d_2
import X2.s_2
import app.adapter.MultiTypeHandler
import app.bridge2.ActivityComponent
import app.bridge2.ActivityDelegate
import app.speech.ConnectivityChecker
import app.wrap.ActionAdapter
import android.content.SharedPreferences
import android.os.Handler
import android.os.Looper
import android.os.RemoteException
import consent.ConsentManager
import state.AppState
import com.google.android.gms.internal.ads.B9

/**
 * Holds at most one loaded interstitial; canRequest is false only while a load request is in
 * flight.
 */
class InterstitialController(
    val net: ConnectivityChecker,
    val storage: MultiTypeHandler,
    val mConsent: ConsentManager,
    val splashController: SplashAdController,
) {

    companion object {
        @JvmStatic
        fun loadIfEnabled(
            controller: InterstitialController,
            activity: ActivityComponent,
            enabled: Boolean
        ) {


            if (!enabled) return

            var updated = false
            var lastTime = -1L
            // Only the else branch runs, since `updated` is false
            if (updated && lastTime.toInt() != -1) {

                val storage = controller.storage
                val consentManager = controller.mConsent
                val net = controller.net
                val splash = controller.splashController

                val eligible = net.isOnline() &&
                        !storage.isAppPurchased() &&
                        splash.openManager.appOpenAd == null

                if (consentManager.canRequestAds() && eligible) {

                    val stored =
                        (storage.target as SharedPreferences)
                            .getInt("", -1)

                    if (stored == -1 || stored >= lastTime) {
                        controller.load(activity)
                    }
                }

            } else {

                val storage = controller.storage
                val consentManager = controller.mConsent
                val net = controller.net
                val splash = controller.splashController

                val eligible = net.isOnline() &&
                        !storage.isAppPurchased() &&
                        splash.openManager.appOpenAd == null

                // Loads only when online, not purchased, consent allows ads and no splash app-open
                // ad is held.
                if (consentManager.canRequestAds() && eligible) {
                    controller.load(activity)
                }
            }
        }
    }

    var interstitialAd: c3.a_2? = null

    var dialog: ActionAdapter? = null

    var fallbackListener: ActivityDelegate? = null

    val handler = Handler(Looper.getMainLooper())

    var canRequest: Boolean = true

    /**
     * No-op when purchased, offline, without consent, or while an interstitial or a splash
     * app-open ad is held.
     */
    fun load(activity: ActivityComponent) {
        try {
            val adNotShowing =
                    net.isOnline() &&
                    mConsent.canRequestAds() &&
                    splashController.openManager.appOpenAd == null

            if (!storage.isAppPurchased() && interstitialAd == null && adNotShowing) {
                // Drops repeat calls while a request is pending; InterstitialLoadCallback sets
                // canRequest back to true.
                if (!canRequest) return

                canRequest = false

                c3.a_2.a(
                    activity,
                    activity.getString(R.string.general_interstitialAdUnitId),
                    d_2(ActionAdapter(12)),
                    InterstitialLoadCallback(this)
                )
            }
        } catch (e: Exception) {
            // A request that fails to start never reaches the callback, so requests are reopened
            // here or loading would stay blocked.
            canRequest = true
        }
    }

    fun show(
        activity: ActivityComponent,
        isFromMenu: Boolean,
        feature: String
    ) {
        try {
            val interstitial = interstitialAd

            // Shows only a loaded ad while ads are not blocked, on hold or already showing; every
            // other path refreshes fallbackListener.
            if (interstitial != null &&
                !AppState.adsBlocked &&
                !AppState.adsOnHold &&
                !AppState.isAdShowing
            ) {
                if (interstitial != null) {
                    val callback = ShowCallback(this, activity, feature, isFromMenu)
                    // Registers the full-screen content callback on the loaded ad
                    val adImpl = interstitial as B9
                    // A RemoteException while registering the callback is logged, and the ad is
                    // still shown without that callback.
                    try {
                        adImpl.c?.O0(s_2(callback))
                    } catch (e: RemoteException) {
                        b3.g_2.k(e, "#007 Could not call remote method.")
                    }
                }

                interstitialAd?.b(activity)

                // An empty feature records nothing.
                if (feature.isNotEmpty()) {
                    storage.saveInt(1, feature)
                }
            } else {
                fallbackListener?.refresh()
            }
        } catch (e: Exception) {
            fallbackListener?.refresh()
        }
    }
}
