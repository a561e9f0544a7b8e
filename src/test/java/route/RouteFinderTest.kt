/*
 * Robolectric tests for the route-finder screen. start sets connectivity and the isFromTutorial
 * extra before building the activity, and the type extension fills the starting and destination
 * fields by view id. Tests then click a mode tile, the find button or a mic button and inspect the
 * next started intent, the toasts or the fields. The first test builds the activity twice in one
 * process, which shows that the chosen travel mode survives into the next visit. The @After hook
 * restores the app-state snapshot and clears the native-ad registry.
 */
package route

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.speech.RecognizerIntent
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.ContextCompat
import ads.AdsTestSetup
import app.ads.controller.NativeAdControllerRegistry
import com.elranix.gps.navigation.live.map.voice.translator.R
import com.elranix.gps.navigation.live.map.voice.translator.route_screens.RouteFinderActivity
import config.AppStateSnapshot
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class RouteFinderTest {
    private val app = RuntimeEnvironment.getApplication()
    private val state = AppStateSnapshot()

    // The screen's ad flag and its native-ad entry are process-wide
    @After
    fun restore() {
        state.restore()
        NativeAdControllerRegistry.entries.clear()
    }

    private fun start(online: Boolean = true, tutorial: Boolean = false): Activity {
        AdsTestSetup.connectivity(app, online)
        // The extra is always put, so the screen sees an explicit false outside the tutorial case.
        val intent = Intent(app, RouteFinderActivity::class.java).putExtra("isFromTutorial", tutorial)
        return Robolectric.buildActivity(RouteFinderActivity::class.java, intent).setup().get()
    }

    private fun Activity.type(start: String, destination: String) {
        findViewById<EditText>(R.id.et_starting_address).setText(start)
        findViewById<EditText>(R.id.et_destination_address).setText(destination)
    }

    @Test
    fun findOpensDirectionsInTheChosenModeWhichIsKeptFromTheStartOrTheCurrentPlace() {
        // Directions open only when an https VIEW intent resolves, so an activity with a matching
        // filter is registered first.
        val browser = ComponentName("org.example.browser", "org.example.browser.Browse")
        shadowOf(app.packageManager).addActivityIfNotPresent(browser)
        shadowOf(app.packageManager).addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_DEFAULT)
            addDataScheme("https")
        })
        val activity = start()
        activity.type("Giza Pyramids", "Cairo Tower")
        // Choosing walking before find makes the URL carry travelmode=walking. Both addresses are
        // percent-encoded, with %20 for spaces.
        activity.findViewById<android.view.View>(R.id.walk_layout).performClick()
        activity.findViewById<android.view.View>(R.id.iv_find).performClick()
        val directions = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, directions.action)
        assertEquals(
            "https://www.google.com/maps/dir/?api=1&origin=Giza%20Pyramids&destination=Cairo%20Tower&travelmode=walking",
            directions.dataString
        )
        // the next visit starts in walking mode
        val light = ContextCompat.getColor(app, R.color.colorThemeLight)
        val again = start()
        // The second visit's walking label uses the light theme color. That is how the test
        // detects the remembered mode without reading preferences.
        assertEquals(light, again.findViewById<TextView>(R.id.tv_walk).currentTextColor)
        // with no start, directions go from the current place
        again.type("", "Cairo Tower")
        again.findViewById<android.view.View>(R.id.iv_find).performClick()
        assertEquals(
            "https://www.google.com/maps/dir/?api=1&&destination=Cairo%20Tower&travelmode=walking",
            shadowOf(again).nextStartedActivity.dataString
        )
    }

    @Test
    fun aSpokenPlaceFillsTheFieldWhoseMicWasTapped() {
        val activity = start()
        activity.findViewById<android.view.View>(R.id.iv_destination_voice).performClick()
        val listen = shadowOf(activity).nextStartedActivityForResult
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, listen.intent.action)
        // The destination mic starts speech recognition with request code 102. When that result
        // comes back, only the destination field is filled.
        assertEquals(102, listen.requestCode)
        val spoken = Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, arrayListOf("Alexandria", "Alexandra"))
        shadowOf(activity).receiveResult(listen.intent, Activity.RESULT_OK, spoken)
        // Of the several recognition results, the first entry in EXTRA_RESULTS is the one used.
        assertEquals("Alexandria", activity.findViewById<EditText>(R.id.et_destination_address).text.toString())
        assertEquals("", activity.findViewById<EditText>(R.id.et_starting_address).text.toString())
    }

    @Test
    fun aMissingPlaceOrConnectionIsToldAndNothingOpens() {
        val activity = start(online = false)
        // Offline, a start of a single space is refused with the starting-address toast, and an
        // empty destination with the destination toast. Only two filled fields reach the
        // connection check. No intent is started at any step.
        activity.type(" ", "Cairo Tower")
        activity.findViewById<EditText>(R.id.et_starting_address).setText(" ")
        activity.findViewById<android.view.View>(R.id.iv_find).performClick()
        assertEquals(activity.getString(R.string.enter_starting_address), ShadowToast.getTextOfLatestToast())
        activity.type("Giza", "")
        activity.findViewById<android.view.View>(R.id.iv_find).performClick()
        assertEquals(activity.getString(R.string.enter_destination_address), ShadowToast.getTextOfLatestToast())
        activity.type("Giza", "Cairo Tower")
        activity.findViewById<android.view.View>(R.id.iv_find).performClick()
        assertEquals(activity.getString(R.string.please_check_internet), ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun backFromTheTutorialOpensTheHomeScreen() {
        // Coming from the tutorial, back explicitly starts the home screen rather than only
        // finishing.
        val activity = start(tutorial = true)
        activity.findViewById<android.view.View>(R.id.iv_back).performClick()
        assertEquals(
            "com.elranix.gps.navigation.live.map.voice.translator.route_screens.MainActivity",
            shadowOf(activity).nextStartedActivity.component!!.className
        )
    }
}
