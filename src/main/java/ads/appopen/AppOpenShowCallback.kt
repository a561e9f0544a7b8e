/*
 * Keeps AppOpenManager in step with one shown app-open ad. Showing sets AppState.isAppOpenShowing
 * and dismisses the loading dialog but keeps its reference. Both the dismissed and the
 * failed-to-show paths run adGone. adGone clears the flag, the manager's ad and its dialog, then
 * invokes reload.
 */
package ads.appopen

import android.app.Activity
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import config.AppState

/**
 * Follows an app-open ad shown by AppOpenManager. Once it is gone (closed or failed to show), the
 * ad is dropped, the loading form closed and reload (ActionDispatcher 0) requests the next one.
 */
class AppOpenShowCallback(
    private val manager: AppOpenManager,
    private val activity: Activity,
    private val reload: ActionDispatcher
) : FullScreenContentCallback() {

    override fun onAdShowedFullScreenContent() {
        AppState.isAppOpenShowing = true
        manager.loadingDialog?.dismissSafely(activity)
    }

    override fun onAdDismissedFullScreenContent() {
        adGone()
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        adGone()
    }

    private fun adGone() {
        AppState.isAppOpenShowing = false
        manager.appOpenAd = null
        // The dialog is dismissed again here because a failed show never reached
        // onAdShowedFullScreenContent. The safe call skips this when no dialog is set.
        manager.loadingDialog?.dismissSafely(activity)
        manager.loadingDialog = null
        // reload runs last, after appOpenAd is null, so the next request starts with no ad held.
        reload.invoke()
    }
}
