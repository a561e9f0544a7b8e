/*
 * Holds at most one app-open ad with its load time, requests a new one when none is fresh, and
 * shows it when the app comes back to the foreground. loadAd is guarded by canLoad so only one
 * request is in flight at a time; AppOpenLoadCallback sets canLoad back to true and fills
 * appOpenAd and loadTime. onStart leads to fetchAndShow, which either loads, shows at once, or
 * shows a loading dialog and posts a DispatchTask one second later. appClass must be assigned
 * before any of this runs. The flags in AppState and the ad held here are also read and cleared by
 * AppOpenStartupController.
 */
package ads.appopen

import android.app.Activity
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.adapter.MultiTypeHandler
import app.speech.ConnectivityChecker
import app.tasks.DispatchTask
import app.wrap.ActionAdapter
import app.consent.ConsentManager
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.appopen.AppOpenAd
import com.elranix.gps.navigation.live.map.voice.translator.R
import com.elranix.gps.navigation.live.map.voice.translator.base.AppClass
import config.AppState
import java.util.Date

class AppOpenManager(
    private val consentManager: ConsentManager,
    private val connectivity: MultiTypeHandler,
    private val internetController: ConnectivityChecker
) :
    LifecycleObserver, DefaultLifecycleObserver {

    /**
     * Set by AppOpenLoadCallback, and also cleared by AppOpenStartupController, so both classes
     * work with this one ad.
     */
    var appOpenAd: AppOpenAd? = null
    /**
     * Epoch milliseconds from Date().time at the last successful load. It only matters while
     * appOpenAd is non-null.
     */
    var loadTime: Long = 0
    var loadingDialog: ActionAdapter? = null
    lateinit var appClass: AppClass
    var canLoad: Boolean = true
    /**
     * Bound to the main looper, so posted tasks run on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Request an ad.
     */
    fun loadAd() {

        // An ad counts as fresh for 3600000 × 4 = 14,400,000 ms, which is four hours. For example,
        // an ad loaded three hours ago is 10,800,000 ms old, so nothing happens. The online and
        // purchase checks come first, so a stale ad is kept while offline.
        if (!(appOpenAd != null && Date().time - loadTime < 3600000L * 4) && internetController.isOnline() && !connectivity.isAppPurchased()) {
            if (appOpenAd != null) {
                // Past the check above a held ad is older than four hours: it is dropped and a new
                // one requested.
                appOpenAd = null
            }
            if (!consentManager.canRequestAds()) {
                return
            }
            if (!canLoad) {
                return
            }
            // The flag is cleared before the request, so repeated calls return early until the
            // load callback sets it back to true.
            canLoad = false
            try {
                AppOpenAd.load(
                    appClass,
                    appClass.getString(R.string.openads_appUnitId),
                    AdRequest.Builder().build(),
                    AppOpenLoadCallback(this)
                )
            } catch (e: Exception) {
                // A request that throws synchronously reopens the gate, so a later call can try
                // again.
                canLoad = true
            }
        }
    }


    /**
     * Checks run in a fixed order: nothing happens while another ad is showing; a missing or stale
     * ad triggers a load instead of a show; and only a fresh ad reaches the skip and activity
     * checks.
     */
    fun fetchAndShow() {
        try {
            if (AppState.isAdShowing) return
            // Any flow that ends here only starts a load, so nothing is shown on this call.
            if (AppState.isAppOpenShowing || (!(appOpenAd != null && Date().time - loadTime < 3600000L * 4))) {
                loadAd()
                return
            }
            if (AppState.skipNextAppOpen) return
            val currentActivity = appClass.currentActivity ?: return
            // Kind 0 makes invoking this call loadAd on this manager.
            val reloadAction = ActionDispatcher(0, this)
            if (!AppState.showLoadingDialog) {
                showAdIfAvailable(
                    currentActivity,
                    reloadAction,
                )
                return
            }
            try {
                // Any earlier dialog is dismissed before its field is replaced, so it is not left
                // on screen untracked.
                loadingDialog?.dismissSafely(currentActivity)
            } catch (e: Exception) {
            }

            try {
                // The new dialog is stored before it is shown, so a later call can dismiss it even
                // if showSafely throws.
                ActionAdapter(currentActivity, false).also { loadingDialog = it }.showSafely(currentActivity)
            } catch (e: Exception) {
            }
            try {
                // The show is deferred 1000 ms behind the dialog. If posting throws, the ad is
                // shown at once instead. Each step has its own try, so a dialog failure does not
                // stop the show.
                handler.postDelayed(DispatchTask(this, currentActivity, reloadAction, 15), 1000L)
            } catch (e: Exception) {
                try {
                    showAdIfAvailable(
                        currentActivity,
                        reloadAction
                    )
                } catch (e: Exception) {
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Does nothing when no ad is held; the caller decides beforehand whether the ad is fresh.
     */
    fun showAdIfAvailable(
        activity: Activity,
        reloadAction: ActionDispatcher
    ) {
        // The field is read once, so the ad that passed the null check is the one configured and
        // shown.
        val adToShow = appOpenAd
        if (adToShow != null) {
            // The show callback is attached before show(activity) runs.
            adToShow.fullScreenContentCallback = AppOpenShowCallback(
                this,
                activity,
                reloadAction
            )
            adToShow.show(activity)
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
        // Returns until appClass is assigned, because fetchAndShow reads appClass.currentActivity.
        if (!::appClass.isInitialized) return
        AppState.skipNextAppOpen = false
        try {
            if (AppState.resumeAdEnabled) {
                // An ad is attempted only when both the resume-ad flag and the open-ad flag are on
                // and the app is not purchased.
                if (!connectivity.isAppPurchased() && AppState.openAdEnable) {
                    fetchAndShow()
                }
            }
        } catch (e: Exception) {
        }
    }

    override fun onStop(owner: LifecycleOwner) {
    }

}
