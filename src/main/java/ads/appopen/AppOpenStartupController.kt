/*
 * Shows an app-open ad when the app starts, behind a loading dialog that a timeout bounds. onStart
 * either shows a fresh ad already held by appOpenManager or, when online, calls startAdFlow.
 * startAdFlow shows the dialog, posts timeoutTask to fire after AppState.openAdTime seconds, and
 * then calls loadAd. loadAd requests an ad through AdLoadCallback, gated by its own canLoad,
 * separate from the manager's gate. Each failure path ends in cancelTimeout or resetAndDismiss, so
 * the dialog and timer are taken down.
 */
package ads.appopen

import ads.controller.AdLoadCallback
import ads.controller.OpenAdShowCallback
import android.app.Activity
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.adapter.MultiTypeHandler
import app.speech.ConnectivityChecker
import app.wrap.ActionAdapter
import app.consent.ConsentManager
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.appopen.AppOpenAd
import com.elranix.gps.navigation.live.map.voice.translator.R
import com.elranix.gps.navigation.live.map.voice.translator.base.AppClass
import runnables.WrappedRunnable
import config.AppState
import java.util.Date

class AppOpenStartupController(
    private val internetController: ConnectivityChecker,
    private val connectivity: MultiTypeHandler,
    private val mConsent: ConsentManager,
    val appOpenManager: AppOpenManager
) : LifecycleObserver, DefaultLifecycleObserver {

    /**
     * Must be assigned before onStart, which reads appClass.currentActivity.
     */
    lateinit var appClass: AppClass
    var loadingDialog: ActionAdapter? = null

    var timeoutTask: WrappedRunnable? = null
    /**
     * True while timeoutTask may still be pending; loadAd's failure paths cancel only when this is
     * set.
     */
    var timeoutScheduled = false
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Gates only this class's requests; appOpenManager.canLoad is a separate flag.
     */
    var canLoad: Boolean = true


    /**
     * The field is cleared only after dismissSafely returns; if it throws, the reference is kept.
     */
    fun dismissLoadingDialog(activity: Activity) {
        try {
            loadingDialog?.dismissSafely(activity)
            loadingDialog = null
        } catch (e: Exception) {
        }
    }

    /**
     * Clearing the shared ad and the showing flag makes the next start request a new ad instead of
     * reusing a failed one.
     */
    fun resetAndDismiss(activity: Activity) {
        AppState.isAppOpenShowing = false
        appOpenManager.appOpenAd = null
        dismissLoadingDialog(activity)
    }

    /**
     * The same purchase, enable and consent checks run before any dialog is created, so a blocked
     * flow shows nothing.
     */
    fun startAdFlow(activity: Activity) {
        try {
            if (connectivity.isAppPurchased() || !AppState.openAdEnable || !mConsent.canRequestAds()) {
                return
            }
            ActionAdapter(activity, true).also { loadingDialog = it }
                .showSafely(activity)

            // Schedule the load timeout
            timeoutTask = WrappedRunnable(28, this, activity)

            timeoutScheduled = true
            // openAdTime is in seconds, so 5 becomes 5000 ms. The flag is set before
            // loadAd so its failure path knows to cancel this task.
            handler.postDelayed(timeoutTask!!, AppState.openAdTime * 1000L)

            // Start loading right away
            loadAd(activity)
        } catch (e: Exception) {
            dismissLoadingDialog(activity)
        }
    }

    /**
     * A held ad is shown directly without a request. In that case canLoad and the timeout are left
     * as they are.
     */
    fun loadAd(activity: Activity) {
        try {
            // An ad is already loaded
            if (appOpenManager.appOpenAd != null) {
                showLoadedAd(activity)
                return
            }
            if (!canLoad) return
            canLoad = false
            // The activity is the load context here, where AppOpenManager uses appClass.
            AppOpenAd.load(
                activity,
                activity.getString(R.string.openads_appUnitId),
                AdRequest.Builder().build(),
                AdLoadCallback(this, activity, 1)
            )
        } catch (e: Exception) {
            canLoad = true
            // Exception and OutOfMemoryError are handled alike: the gate reopens, and a pending
            // timeout is removed together with the dialog.
            if (timeoutScheduled) cancelTimeout(activity, dismissForm = true)
        } catch (e: OutOfMemoryError) {
            canLoad = true
            if (timeoutScheduled) cancelTimeout(activity, dismissForm = true)
        }
    }

    /**
     * With dismissForm false, the dialog stays up while the timer is removed; removeCallbacks has
     * no effect if the task already ran.
     */
    fun cancelTimeout(activity: Activity, dismissForm: Boolean) {
        try {
            if (dismissForm) dismissLoadingDialog(activity)
            timeoutScheduled = false
            timeoutTask?.let { handler.removeCallbacks(it) }
        } catch (e: Exception) {
        }
    }

    fun showLoadedAd(activity: Activity) {
        try {
            val adToShow = appOpenManager.appOpenAd
            if (adToShow != null) {
                // The show callback is attached before show(activity) runs.
                adToShow.fullScreenContentCallback = OpenAdShowCallback(
                    this,
                    activity, 1
                )
                adToShow.show(activity)
            } else {
                // No ad loaded; cancel the timeout
                cancelTimeout(activity, dismissForm = true)
            }
        } catch (e: Exception) {
            // A failing show clears the ad and isAppOpenShowing, so the next onStart starts over.
            resetAndDismiss(activity)
        } catch (e: OutOfMemoryError) {
            resetAndDismiss(activity)
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
    }

    override fun onDestroy(owner: LifecycleOwner) {
    }

    override fun onPause(owner: LifecycleOwner) {
    }

    override fun onResume(owner: LifecycleOwner) {
    }

    override fun onStart(owner: LifecycleOwner) {
        AppState.skipNextAppOpen = false
        try {
            // No second full-screen ad is started while another ad or an app-open ad is already on
            // screen.
            if (AppState.isAdShowing) {
                return
            }
            if (AppState.isAppOpenShowing) {
                return
            }
            val activity = appClass.currentActivity
                ?: return
            // A held ad is shown under the same conditions as a new request (startAdFlow), and only
            // while younger than four hours; an older one is dropped and a new one requested.
            if (connectivity.isAppPurchased() || !AppState.openAdEnable || !mConsent.canRequestAds()) return
            // This uses the same four-hour limit as AppOpenManager. For example, an ad loaded five
            // hours ago is 18,000,000 ms old, which is at least 14,400,000, so it is dropped. With
            // loadTime still 0, the ad is already null.
            if (Date().time - appOpenManager.loadTime >= 3600000L * 4) appOpenManager.appOpenAd = null

            if (appOpenManager.appOpenAd != null) {
                // A fresh held ad is shown behind the dialog with no timeout posted;
                // showLoadedAd's failure paths take the dialog down.
                ActionAdapter(activity, true).also { loadingDialog = it }
                    .showSafely(activity)
                showLoadedAd(activity)
                return
            }

            // When offline, nothing is shown and no dialog appears.
            if (internetController.isOnline()) {
                startAdFlow(activity)
            }
        } catch (e: Exception) {
        }
    }

    override fun onStop(owner: LifecycleOwner) {
    }

}
