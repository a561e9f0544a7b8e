/*
 * Drives AppOpenStartupController and AppOpenManager under Robolectric, where ad requests end with
 * no ad once the main looper is idled. A failed startup load must close the loading dialog, drop
 * the timeout and free loading again. An ad older than four hours is dropped and a new one
 * requested. A held ad is shown on start only when it is fresh and the app is not purchased.
 * HeldAd lets a test plant a loaded ad and see whether show was called.
 */
package ads.appopen

import ads.AdsTestSetup
import android.app.Activity
import android.content.SharedPreferences
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.elranix.gps.navigation.live.map.voice.translator.base.AppClass
import com.google.android.gms.ads.FullScreenContentCallback
import config.AppState
import com.google.android.gms.ads.appopen.AppOpenAd
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class AppOpenStartupControllerTest {
    @Test
    fun noFillClosesTheLoadingFormAndShowsNothing() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val consent = AdsTestSetup.consentGathered(activity)
        val net = AdsTestSetup.connectivity(activity, online = true)
        val prefs = AdsTestSetup.preferences(activity)
        val controller = AppOpenStartupController(net, prefs, consent, AppOpenManager(consent, prefs, net))

        // Before the looper runs the request is still out, so the dialog is up and the timeout is
        // armed.
        controller.startAdFlow(activity)
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        assertTrue(controller.timeoutScheduled)

        // Idling delivers the failed load, which must undo both the dialog and the timeout and
        // leave canLoad true so that a later start can ask again.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        assertFalse(controller.timeoutScheduled)
        assertNull(controller.appOpenManager.appOpenAd)
        assertTrue(controller.canLoad)
    }

    /** An ad that loaded earlier (the SDK stand-in never fills); it records whether it was shown. */
    private class HeldAd : AppOpenAd() {
        var shown = false
        /**
         * The callback is stored and returned, so a set followed by a get sees the same value.
         */
        private var callback: FullScreenContentCallback? = null
        override fun setFullScreenContentCallback(callback: FullScreenContentCallback?) { this.callback = callback }
        override fun getFullScreenContentCallback() = callback
        override fun show(activity: Activity) { shown = true }
    }

    /**
     * 5 × 3,600,000 ms = 18,000,000 ms, one hour past the four-hour limit named by the test.
     */
    private val fiveHoursAgo get() = System.currentTimeMillis() - 5 * 3600000L

    @Test
    fun anAdOlderThanFourHoursIsReplaced() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val consent = AdsTestSetup.consentGathered(activity)
        val prefs = AdsTestSetup.preferences(activity)
        val manager = AppOpenManager(consent, prefs, AdsTestSetup.connectivity(activity, online = true))
        manager.appClass = RuntimeEnvironment.getApplication() as AppClass
        manager.appOpenAd = HeldAd()
        manager.loadTime = fiveHoursAgo

        // The held ad is too old, so loadAd sends a request and canLoad stays false until the
        // no-fill answer arrives on the looper.
        manager.loadAd()
        assertFalse(manager.canLoad)
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(manager.appOpenAd)
        assertTrue(manager.canLoad)
    }

    @Test
    fun aHeldAdIsShownOnlyWhenFreshAndAdsAreAllowed() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val consent = AdsTestSetup.consentGathered(activity)
        val net = AdsTestSetup.connectivity(activity, online = true)
        val prefs = AdsTestSetup.preferences(activity)
        val controller = AppOpenStartupController(net, prefs, consent, AppOpenManager(consent, prefs, net))
        val app = RuntimeEnvironment.getApplication() as AppClass
        // The current activity and the AppState flags are set to allow showing, so that only the
        // ad's age and the purchase flag change between the three starts.
        app.currentActivity = activity
        AppState.isAdShowing = false
        AppState.isAppOpenShowing = false
        AppState.openAdEnable = true
        controller.appClass = app

        val stale = HeldAd()
        controller.appOpenManager.appOpenAd = stale
        controller.appOpenManager.loadTime = fiveHoursAgo
        controller.onStart(activity)
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(stale.shown)

        val bought = HeldAd()
        controller.appOpenManager.appOpenAd = bought
        controller.appOpenManager.loadTime = System.currentTimeMillis()
        (prefs.target as SharedPreferences).edit().putBoolean("IS_APP_PURCHASED", true).apply()
        // The purchase flag is written straight to the SharedPreferences behind prefs, and with it
        // set even a fresh ad stays unshown.
        controller.onStart(activity)
        assertFalse(bought.shown)

        (prefs.target as SharedPreferences).edit().putBoolean("IS_APP_PURCHASED", false).apply()
        // Clearing the flag is the only change, so this call shows that the purchase alone blocked
        // the earlier show. The assert follows without idling, so the show happens inside onStart.
        controller.onStart(activity)
        assertTrue(bought.shown)
    }
}
