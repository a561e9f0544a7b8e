/*
 * Checks InterstitialController after a no-fill answer and once the app is purchased. Its
 * SplashAdController shares the same preferences, network check and consent. canRequest is false
 * exactly while a request is out. When no ad is held, show still runs the fallback listener, so
 * the feature opens either way.
 */
package ads.controller

import ads.AdsTestSetup
import ads.appopen.AppOpenManager
import android.content.SharedPreferences
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import interstitial.AdClosedListener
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
class InterstitialControllerTest {
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    private val consent = AdsTestSetup.consentGathered(activity)
    private val net = AdsTestSetup.connectivity(activity, online = true)
    private val prefs = AdsTestSetup.preferences(activity)
    private val controller = InterstitialController(
        net, prefs, consent, SplashAdController(net, prefs, consent, AppOpenManager(consent, prefs, net))
    )

    @Test
    fun noFillStillOpensTheFeature() {
        var opened = 0
        controller.fallbackListener = AdClosedListener { opened++ }

        controller.load(activity)
        assertFalse(controller.canRequest) // the request is out
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(controller.interstitialAd)
        assertTrue(controller.canRequest)

        // interstitialAd is null here, so show calls fallbackListener once in place of an ad.
        controller.show(activity, true, "Weather")
        assertEquals(1, opened)
    }

    @Test
    fun nothingIsRequestedOncePurchased() {
        (prefs.target as SharedPreferences).edit().putBoolean("IS_APP_PURCHASED", true).apply()
        // Once purchased, load sends nothing, so canRequest never drops to false.
        controller.load(activity)
        assertTrue(controller.canRequest)
    }
}
