/*
 * Starts the splash activity with a Remote Config default for SPLASH_TIME. It then checks that the
 * splash's fetch path copies the value into AppState and starts the visible progress bar. The
 * defaults and AppState are put back after the test so the shared state does not carry over.
 */
package app.speech

import android.os.Looper
import android.view.View
import android.widget.ProgressBar
import com.elranix.gps.navigation.live.map.voice.translator.ui.activities.SplashAppActivity
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import config.AppState
import config.AppStateSnapshot
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RemoteConfigFetchTest {
    private val appState = AppStateSnapshot()

    @After
    fun restore() {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(emptyMap())
        appState.restore()
    }

    @Test
    fun splashFetchAppliesTheConfigAndStartsTheProgress() {
        // No server values exist in the test, so 3 is what the splash's config read should place
        // in AppState.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("SPLASH_TIME" to 3L))

        val splash = Robolectric.buildActivity(SplashAppActivity::class.java).setup().get()
        // Idling the main looper runs the queued fetch callback before the assertions read its
        // effects.
        shadowOf(Looper.getMainLooper()).idle()

        // the fetch completed (RemoteConfigFetchListener 14): the values reached AppState and the splash went on
        assertEquals(3L, AppState.splashTime)
        assertTrue(splash.progressStarted)
        assertEquals(View.VISIBLE, (splash.binding.progressBar as ProgressBar).visibility)
    }
}
