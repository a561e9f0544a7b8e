package ads.appopen

import ads.AdsTestSetup
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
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

        controller.startAdFlow(activity)
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        assertTrue(controller.timeoutScheduled)

        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        assertFalse(controller.timeoutScheduled)
        assertNull(controller.appOpenManager.appOpenAd)
        assertTrue(controller.canLoad)
    }
}
