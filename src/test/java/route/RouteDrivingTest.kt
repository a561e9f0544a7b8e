/*
 * Robolectric tests for the driving-route screen. Each test builds DrivingRouteActivity through
 * setup(), types into its binding's input field, presses the search button and reads the next
 * started activity from the shadow. The search test first registers an https VIEW handler with the
 * shadow package manager, because the screen starts directions only when some activity resolves
 * them. The AppStateSnapshot is taken when the test instance is built. It is restored after each
 * test, and the native-ad registry is cleared, so no state leaks into the next test.
 */
package route

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.os.SystemClock
import android.view.MotionEvent
import app.ads.controller.NativeAdControllerRegistry
import com.elranix.gps.navigation.live.map.voice.translator.R
import config.AppStateSnapshot
import com.elranix.gps.navigation.live.map.voice.translator.route_screens.DrivingRouteActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RouteDrivingTest {
    private val app = RuntimeEnvironment.getApplication()
    private val state = AppStateSnapshot()

    // The screen's ad flag and its native-ad entry are process-wide
    @After
    fun restore() {
        state.restore()
        NativeAdControllerRegistry.entries.clear()
    }

    /**
     * setup() runs create, start and resume, so the binding is inflated before any test touches
     * it.
     */
    private fun start() = Robolectric.buildActivity(DrivingRouteActivity::class.java, Intent(app, DrivingRouteActivity::class.java)).setup().get()

    @Test
    fun searchOpensDrivingDirectionsToTheTypedPlace() {
        val browser = ComponentName("org.example.browser", "org.example.browser.Browse")
        shadowOf(app.packageManager).addActivityIfNotPresent(browser)
        shadowOf(app.packageManager).addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_DEFAULT)
            addDataScheme("https")
        })
        val activity = start()
        // The padded text checks that the query is trimmed before it is encoded: "  Cairo Tower "
        // becomes destination=Cairo%20Tower, with the inner space as %20.
        activity.binding.inputField.setText("  Cairo Tower ")
        activity.binding.searchButton.performClick()
        val directions = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, directions.action)
        assertEquals(
            "https://www.google.com/maps/dir/?api=1&destination=Cairo%20Tower&travelmode=driving&dir_action=navigate",
            directions.dataString
        )
    }

    @Test
    fun blankInputShowsTheErrorAndStartsNothing() {
        val activity = start()
        activity.binding.inputField.setText("   ")
        activity.binding.searchButton.performClick()
        // Whitespace-only input counts as blank: the field's error must equal the string resource,
        // and no activity is started.
        assertEquals(activity.getString(R.string.enter_driving_route), activity.binding.inputField.error)
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun theClearIconShowsForTextAndEmptiesTheField() {
        val field = start().binding.inputField
        // A lone space still leaves the end drawable (index 2 of compoundDrawablesRelative)
        // absent, so whitespace alone does not show the clear icon.
        field.setText(" ")
        assertNull(field.compoundDrawablesRelative[2])
        field.setText("Giza")
        assertNotNull(field.compoundDrawablesRelative[2])
        val time = SystemClock.uptimeMillis()
        // An ACTION_UP one pixel inside the right edge lands on the end drawable. Afterwards the
        // text is empty and the icon is gone again.
        field.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, field.width - 1f, field.height / 2f, 0))
        assertEquals("", field.text.toString())
        assertNull(field.compoundDrawablesRelative[2])
    }
}
