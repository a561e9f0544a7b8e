/*
 * Drives the app-open ad shown on the splash screen. loadAd requests an ad through AdLoadCallback
 * with type 0. startShowing checks the global AppState flags and can show a loading dialog for one
 * second. showAd then presents the ad with OpenAdShowCallback. Most paths that cannot show an ad
 * end in `fallbackListener.onFallback()`, so the splash can move on. The ad lives in the shared
 * AppOpenManager, which InterstitialController also reads to hold back its own loads. `canRequest`
 * allows only one load in flight, and `pending` marks that the splash is still waiting, which
 * cancelTimeout clears together with the posted timeout task.
 */
package ads.controller

import ads.SplashControllerTask
import ads.appopen.AppOpenManager
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import app.adapter.MultiTypeHandler
import app.bridge2.SplashFallbackListener
import app.speech.ConnectivityChecker
import app.wrap.ActionAdapter
import app.consent.ConsentManager
import com.elranix.gps.navigation.live.map.voice.translator.R
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.appopen.AppOpenAd
import config.AppState

class SplashAdController(
    val internetController: ConnectivityChecker,
    val storage: MultiTypeHandler,
    val mConsent: ConsentManager,
    val openManager: AppOpenManager,
) {

    var dialog: ActionAdapter? = null
    var timeoutRunnable: SplashControllerTask? = null
    var fallbackListener: SplashFallbackListener? = null
    var pending: Boolean = false
    var disabled: Boolean = false

    val handler = Handler(Looper.getMainLooper())

    var canRequest: Boolean = true

    /**
     * This acts only while pending, so calls made after the wait has ended do nothing.
     */
    fun showFallback() {
        if (pending) {
            cancelTimeout()
            fallbackListener?.onFallback()
        }
    }

    fun cancelTimeout() {
        try {
            pending = false
            // Removing the posted task keeps the timeout from running after the ad has already
            // been handled.
            timeoutRunnable?.let { handler.removeCallbacks(it) }
        } catch (e: Exception) {
        }
    }

    fun dismissDialog(activity: AppCompatActivity) {
        try {
            dialog?.dismissSafely(activity)
            dialog = null
        } catch (e: Exception) {
        }
    }

    fun startShowing(activity: AppCompatActivity) {
        // A disabled controller returns without calling the fallback.
        if (disabled) return

        if (AppState.adsOnHold || !AppState.splashInterEnable) {
            fallbackListener?.onFallback()
            return
        }

        if (openManager.appOpenAd == null) {
            fallbackListener?.onFallback()
            return
        }

        // With the loading dialog enabled, the ad is shown one second after the dialog appears. If
        // showing the dialog throws, the dialog is dismissed and the ad is shown straight away.
        if (AppState.showLoadingDialog) {
            try {
                ActionAdapter(activity, false).also {
                    dialog = it
                    it.showSafely(activity)
                }

                handler.postDelayed(
                    { showAd(activity) },
                    1000L
                )
            } catch (e: Exception) {
                dismissDialog(activity)
                showAd(activity)
            }
        } else {
            showAd(activity)
        }
    }

    fun showAd(activity: AppCompatActivity) {
        try {
            if (AppState.adsBlocked) {
                fallbackListener?.onFallback()
                return
            }

            val appOpenAd = openManager.appOpenAd
            if (appOpenAd != null) {
                appOpenAd.fullScreenContentCallback = OpenAdShowCallback(this, activity, 0)
                appOpenAd.show(activity)
            } else {
                fallbackListener?.onFallback()
            }
        } catch (e: Exception) {
            // An exception or OutOfMemoryError while showing is treated as a dismissal, so the
            // splash still moves on through the fallback.
            onAdDismissed(activity)
        } catch (o: OutOfMemoryError) {
            onAdDismissed(activity)
        }
    }

    fun onAdDismissed(activity: AppCompatActivity) {
        // Clearing the shared ad means it is not shown again and lets InterstitialController
        // request its own ad.
        AppState.isAdShowing = false
        openManager.appOpenAd = null
        fallbackListener?.onFallback()
        dismissDialog(activity)
    }

    fun loadAd(activity: AppCompatActivity) {
        try {
            if (openManager.appOpenAd == null) {
                // While a load is in flight, further calls return silently; AdLoadCallback sets
                // the flag back on either result.
                if (!canRequest) return
                canRequest = false

                AppOpenAd.load(
                    activity,
                    activity.getString(R.string.openads_appUnitId),
                    AdRequest.Builder().build(),
                    AdLoadCallback(this, activity, 0)
                )
            } else {
                // With an ad already stored, no new request is made; the fallback then runs only
                // if the splash is still pending.
                showFallback()
            }
        } catch (e: Exception) {
            canRequest = true
            showFallback()
        } catch (o: OutOfMemoryError) {
            canRequest = true
            showFallback()
        }
    }
}
