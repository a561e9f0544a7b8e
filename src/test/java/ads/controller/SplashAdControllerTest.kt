/*
 * Checks that SplashAdController, once its load gets no ad, runs the splash fallback listener
 * exactly once, clears pending and holds no app-open ad. It also checks that the posted timeout is
 * removed, so it cannot fire the fallback a second time.
 */
package ads.controller

import ads.AdsTestSetup
import ads.SplashControllerTask
import ads.appopen.AppOpenManager
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import app.bridge2.SplashFallbackListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SplashAdControllerTest {
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    private val consent = AdsTestSetup.consentGathered(activity)
    private val net = AdsTestSetup.connectivity(activity, online = true)
    private val prefs = AdsTestSetup.preferences(activity)
    private val controller = SplashAdController(net, prefs, consent, AppOpenManager(consent, prefs, net))

    @Test
    fun noFillLetsTheSplashGoOnOnce() {
        var wentOn = 0
        // As the splash screen arms it: waiting, with a timeout, then the load.
        controller.fallbackListener = SplashFallbackListener { wentOn++ }
        controller.pending = true
        controller.timeoutRunnable = SplashControllerTask(controller, 0)
        // The 5000 ms delay is what the later idleFor must pass for the check on the timeout to
        // mean anything.
        controller.handler.postDelayed(controller.timeoutRunnable!!, 5000L)
        controller.loadAd(activity)
        // The load answer has not run yet, because it is delivered on the main looper.
        assertEquals(0, wentOn)

        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, wentOn)
        assertNull(controller.openManager.appOpenAd)
        assertFalse(controller.pending)

        // The timeout was cancelled with the wait: it does not lead on a second time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        // Six seconds is past the 5000 ms delay, so a count still at 1 shows that the timeout task
        // was removed from the handler.
        assertEquals(1, wentOn)
    }
}
