/*
 * Checks that BannerAdView, after a no-fill answer, hides the frame it was given, leaves it empty,
 * drops its adView and clears loading.
 */
package app.ads

import ads.AdsTestSetup
import android.os.Looper
import android.view.View
import android.widget.LinearLayout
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
class BannerAdViewTest {
    @Test
    fun noFillHidesTheBannerFrame() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val banner = BannerAdView(
            activity, AdsTestSetup.preferences(activity), AdsTestSetup.connectivity(activity, online = true),
            AdsTestSetup.consentGathered(activity)
        )
        val frame = LinearLayout(activity)

        banner.load(activity.lifecycle, frame, "Main", true)
        // The frame stays visible while the request is out, and only the failure answer, delivered
        // when the main looper idles, hides it.
        assertEquals(View.VISIBLE, frame.visibility)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(View.GONE, frame.visibility)
        // No children means no ad view was left attached to the frame.
        assertEquals(0, frame.childCount)
        assertNull(banner.adView)
        assertFalse(banner.loading)
    }
}
