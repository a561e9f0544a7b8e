package ads.appopen

import ads.controller.AdLoadListener
import ads.controller.AdShowCallback
import adsdk.LoadRequest
import android.app.Activity
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.e_2
import androidx.lifecycle.w_2
import androidx.lifecycle.x_2
import app.adapter.MultiTypeHandler
import app.speech.ConnectivityChecker
import app.wrap.ActionAdapter
import consent.ConsentManager
import com.google.android.gms.internal.ads.A5_2
import com.elranix.gps.navigation.live.map.voice.translator.base.AppClass
import runnables.WrappedRunnable
import state.AppState

class AppOpenStartupController(
    private val internetController: ConnectivityChecker,
    private val connectivity: MultiTypeHandler,
    private val mConsent: ConsentManager,
    private val appOpenManager: AppOpenManager
) : w_2, e_2 {

    lateinit var appClass: AppClass
    var consentForm: ActionAdapter? = null

    var timeoutTask: WrappedRunnable? = null
    var timeoutScheduled = false
    private val handler = Handler(Looper.getMainLooper())

    var canLoad: Boolean = true


    fun dismissConsentForm(activity: Activity) {
        try {
            consentForm?.dismissSafely(activity)
            // Cleared only if dismissSafely returns; on a throw the reference stays set.
            consentForm = null
        } catch (e: Exception) {
        }
    }

    fun resetAndDismiss(activity: Activity) {
        AppState.isAppOpenShowing = false
        // The ad lives on AppOpenManager, so clearing it here drops it for both classes.
        appOpenManager.appOpenAd = null
        dismissConsentForm(activity)
    }

    fun startAdFlow(activity: Activity) {
        try {
            if (connectivity.isAppPurchased() || !AppState.appOpenEnabled || !mConsent.canRequestAds()) {
                return
            }
            ActionAdapter(activity, true).also { consentForm = it }
                .showSafely(activity)

            // Schedule the load timeout
            timeoutTask = WrappedRunnable(28, this, activity)

            timeoutScheduled = true
            // loadTimeoutSeconds is in seconds, so 5 becomes 5000 ms. The flag is set before
            // loadAd so its failure path knows to cancel this task.
            handler.postDelayed(timeoutTask!!, AppState.loadTimeoutSeconds * 1000L)

            // Start loading right away
            loadAd(activity)
        } catch (e: Exception) {
            dismissConsentForm(activity)
        }
    }

    fun loadAd(activity: Activity) {
        try {
            // An ad is already loaded
            if (appOpenManager.appOpenAd != null) {
                // An ad already held by AppOpenManager is shown instead of requesting another.
                showLoadedAd(activity)
                return
            }
            // This flag is separate from AppOpenManager.canLoad, so a load here does not block one
            // there.
            if (!canLoad) return
            canLoad = false
            A5_2.a(
                activity,
                activity.getString(2131951985),
                LoadRequest(
                    ActionAdapter(12)
                ),
                AdLoadListener(this, activity, 1)
            )
        } catch (e: Exception) {
            canLoad = true
            if (timeoutScheduled) cancelTimeout(activity, dismissForm = true)
        } catch (e: OutOfMemoryError) {
            // OutOfMemoryError is not an Exception, so it needs its own catch to restore canLoad
            // and cancel the timeout.
            canLoad = true
            if (timeoutScheduled) cancelTimeout(activity, dismissForm = true)
        }
    }

    fun cancelTimeout(activity: Activity, dismissForm: Boolean) {
        try {
            if (dismissForm) dismissConsentForm(activity)
            timeoutScheduled = false
            // Removing the posted task keeps it from running later.
            timeoutTask?.let { handler.removeCallbacks(it) }
        } catch (e: Exception) {
        }
    }

    fun showLoadedAd(activity: Activity) {
        try {
            val currentCallback = appOpenManager.appOpenAd
            if (currentCallback != null) {
                val fullScreenContentCallback = AdShowCallback(
                    this,
                    activity, 1
                )
                currentCallback.b.e = fullScreenContentCallback
                currentCallback.c(activity)
            } else {
                // No ad loaded; cancel the timeout
                cancelTimeout(activity, dismissForm = true)
            }
        } catch (e: Exception) {
            resetAndDismiss(activity)
        } catch (e: OutOfMemoryError) {
            resetAndDismiss(activity)
        }
    }

    override fun d(owner: x_2) {
    }

    override fun onDestroy(owner: x_2) {
    }

    override fun onPause(owner: x_2) {
    }

    override fun onResume(owner: x_2) {
    }

    override fun onStart(owner: x_2) {
        // skipNextAppOpen is cleared on every start, before any early return.
        AppState.skipNextAppOpen = false
        try {
            if (AppState.isFullScreenAdShowing) {
                return
            }
            if (AppState.isAppOpenShowing) {
                return
            }
            val activity = appClass.currentActivity
                ?: return

            // A preloaded ad is shown behind a fresh form without scheduling the timeout.
            if (appOpenManager.appOpenAd != null) {
                ActionAdapter(activity, true).also { consentForm = it }
                    .showSafely(activity)
                showLoadedAd(activity)
                return
            }

            // Offline starts skip the flow, so no form or timeout is set.
            if (internetController.isOnline()) {
                startAdFlow(activity)
            }
        } catch (e: Exception) {
        }
    }

    override fun onStop(owner: x_2) {
    }

}
