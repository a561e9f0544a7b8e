/*
 * Checks that a no-fill native load through NativeAdCoordinator reaches the screen as exactly one
 * reset call. After loadAd, the per-key controller is looked up in the shared
 * NativeAdControllerRegistry. The registry is cleared at the end, so later tests do not find this
 * entry.
 */
package app.ads.controller

import ads.AdsTestSetup
import adview.AdViewCallback
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NativeAdCoordinatorTest {
    @Test
    fun noFillTellsTheScreenToHideItsAd() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val coordinator = NativeAdCoordinator(
            AdsTestSetup.consentGathered(activity), AdsTestSetup.preferences(activity),
            AdsTestSetup.connectivity(activity, online = true)
        )
        coordinator.loadAd(activity, true, "COMMON_NATIVE_KEY")
        val controller = NativeAdControllerRegistry.entries.first { it.key == "COMMON_NATIVE_KEY" }.nativeSingleController
        var resets = 0
        // The callback is set after loadAd but before the looper idles, which is early enough
        // because the failure only arrives then.
        controller.callback = object : AdViewCallback {
            override fun reset() { resets++ }
            override fun onAdClosed() {}
        }

        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, resets)
        assertNull(controller.nativeAd)
        assertFalse(controller.loading)
        // The registry outlives the test, so its entries are cleared here.
        NativeAdControllerRegistry.entries.clear()
    }
}
