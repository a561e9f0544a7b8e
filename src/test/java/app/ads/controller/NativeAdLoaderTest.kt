/*
 * Checks NativeAdLoader after a no-fill answer and while offline. canLoad is false while a request
 * is out and true again once it ends. A failed load leaves loadedNativeAd null and never calls
 * adRequest. Offline, loadNativeAd sends nothing, so canLoad stays true.
 */
package app.ads.controller

import ads.AdsTestSetup
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NativeAdLoaderTest {
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    private val consent = AdsTestSetup.consentGathered(activity)
    private val prefs = AdsTestSetup.preferences(activity)

    /** The load runs on a background dispatcher and answers on the main looper. */
    private fun awaitEnd(loader: NativeAdLoader) {
        // Polls for up to 10,000 ms, idling the main looper and sleeping 10 ms each round so that
        // the background work can finish. If the time runs out it just returns, and the asserts
        // that follow fail.
        val end = System.currentTimeMillis() + 10_000
        while (!loader.canLoad && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun noFillResetsTheExitDialogLoader() {
        val loader = NativeAdLoader(consent, prefs, AdsTestSetup.connectivity(activity, online = true))
        var shown = 0
        loader.adRequest = { shown++ }

        loader.loadAd(activity, true)
        assertFalse(loader.canLoad)
        awaitEnd(loader)

        assertTrue(loader.canLoad)
        assertNull(loader.loadedNativeAd)
        assertEquals(0, shown)
    }

    @Test
    fun offlineRequestsNothing() {
        val loader = NativeAdLoader(consent, prefs, AdsTestSetup.connectivity(activity, online = false))
        loader.loadNativeAd(activity, true)
        assertTrue(loader.canLoad)
    }
}
