/*
 * Loads and shows one interstitial ad at a time. Loading is gated by connectivity, consent,
 * purchase state, and whether the splash controller already holds an app-open ad. The static
 * loadIfEnabled checks the same conditions before calling load. load keeps at most one ad in
 * `interstitialAd` and uses `canRequest` so a second request cannot start while one is in flight;
 * InterstitialLoadCallback stores the result and resets that flag. show presents the stored ad
 * when no global AppState flag blocks it and attaches ShowCallback for the full-screen events.
 * Otherwise it calls `fallbackListener` so the caller can carry on without an ad.
 */
package ads.controller

import androidx.appcompat.app.AppCompatActivity
import app.adapter.MultiTypeHandler
import interstitial.AdClosedListener
import app.speech.ConnectivityChecker
import app.wrap.ActionAdapter
import android.content.SharedPreferences
import android.os.Handler
import android.os.Looper
import app.consent.ConsentManager
import config.AppState
import com.elranix.gps.navigation.live.map.voice.translator.R
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.interstitial.InterstitialAd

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
            activity: AppCompatActivity,
            enabled: Boolean
        ) {


            // A disabled caller gets neither a load nor a fallback call.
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

                // No interstitial is requested while the splash controller still holds an app-open
                // ad in the shared manager.
                val eligible = net.isOnline() &&
                        !storage.isAppPurchased() &&
                        splash.openManager.appOpenAd == null

                if (consentManager.canRequestAds() && eligible) {
                    controller.load(activity)
                }
            }
        }
    }

    var interstitialAd: InterstitialAd? = null

    var dialog: ActionAdapter? = null

    var fallbackListener: AdClosedListener? = null

    val handler = Handler(Looper.getMainLooper())

    /**
     * Cleared when a request goes out and set back by InterstitialLoadCallback on either result,
     * or in load's catch block; while it is false, load returns at once.
     */
    var canRequest: Boolean = true

    fun load(activity: AppCompatActivity) {
        try {
            val requestAllowed =
                    net.isOnline() &&
                    mConsent.canRequestAds() &&
                    splashController.openManager.appOpenAd == null

            // The purchase, existing-ad and eligibility checks run before `canRequest` is read, so
            // an ineligible call leaves the flag untouched.
            if (!storage.isAppPurchased() && interstitialAd == null && requestAllowed) {
                if (!canRequest) return

                canRequest = false

                InterstitialAd.load(
                    activity,
                    activity.getString(R.string.general_interstitialAdUnitId),
                    AdRequest.Builder().build(),
                    InterstitialLoadCallback(this)
                )
            }
        } catch (e: Exception) {
            // If building or sending the request throws, the flag is restored; without this, one
            // exception would block every later load.
            canRequest = true
        }
    }

    fun show(
        activity: AppCompatActivity,
        isFromMenu: Boolean,
        feature: String
    ) {
        try {
            val interstitial = interstitialAd

            // The ad is shown only when one is loaded and no global flag marks ads as blocked, on
            // hold or already on screen. In every other case the fallback listener runs instead,
            // so the flow never waits on an ad that will not appear.
            if (interstitial != null &&
                !AppState.adsBlocked &&
                !AppState.adsOnHold &&
                !AppState.isAdShowing
            ) {
                if (interstitial != null) {
                    // Registers the full-screen content callback on the loaded ad
                    interstitial.fullScreenContentCallback = ShowCallback(this, activity, feature, isFromMenu)
                }

                interstitialAd?.show(activity)

                // A non-empty feature name is saved with the value 1 through the storage handler
                // after showing; an empty name skips the write.
                if (feature.isNotEmpty()) {
                    storage.saveInt(1, feature)
                }
            } else {
                fallbackListener?.onAdClosed()
            }
        } catch (e: Exception) {
            // An exception while attaching the callback or showing the ad also falls through to
            // the fallback listener.
            fallbackListener?.onAdClosed()
        }
    }
}
