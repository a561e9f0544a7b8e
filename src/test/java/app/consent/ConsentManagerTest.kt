/*
 * Checks that ConsentManager.gatherConsent runs its completion once, and only after the main
 * looper runs, after which ads may be requested. A new ConsentManager built on the application
 * context then sees the same answer.
 */
package app.consent

import android.app.Activity
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ConsentManagerTest {

    @Test
    fun gatheringConsentLetsAdsBeRequested() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val consent = ConsentManager(activity)
        // A fresh install has no consent information yet.
        assertFalse(consent.canRequestAds())

        var completed = 0
        // Counting the completion calls shows it runs exactly once, not once per step of the flow.
        consent.gatherConsent(activity) { completed++ }
        // The update and the (not required) form answer on the main looper, as the SDK does.
        assertEquals(0, completed)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(1, completed)
        assertTrue(consent.canRequestAds())
        // The answer is kept for the next launch.
        assertTrue(ConsentManager(activity.application).canRequestAds())
    }
}
