/*
 * Tests RouteFinderActivity. The screen builds a Google Maps directions link from its two text
 * fields and travel-mode tabs and starts it as a VIEW pinned to the maps package, and it fills
 * fields from speech recognition. start() launches the screen with an optional "extra" string;
 * "ForVoiceAssistant" switches it to a destination-only mode. installMaps makes the maps package
 * and an https VIEW activity exist, so the directions intent resolves. tapMic sends a touch at the
 * field's left edge, and the recogniser's answer is fed back through the shadow.
 */
package com.elranix.gps.navigation.live.map.voice.translator.ui.activities

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageInfo
import android.os.SystemClock
import android.speech.RecognizerIntent
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import com.elranix.gps.navigation.live.map.voice.translator.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class RouteFinderActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * The "extra" key is set only when a value is given, so start() with no argument matches a
     * launch that carries no extra.
     */
    private fun start(extra: String? = null): RouteFinderActivity {
        val intent = Intent(app, RouteFinderActivity::class.java)
        if (extra != null) intent.putExtra("extra", extra)
        return Robolectric.buildActivity(RouteFinderActivity::class.java, intent).setup().get()
    }

    /** The Maps app, able to open a directions link. */
    private fun installMaps() {
        val pm = shadowOf(app.packageManager)
        // A PackageInfo with an enabled ApplicationInfo makes the package count as installed. The
        // activity and its filter then give the directions intent something to resolve to.
        pm.installPackage(PackageInfo().apply {
            packageName = MAPS
            applicationInfo = android.content.pm.ApplicationInfo().apply { packageName = MAPS; enabled = true }
        })
        val maps = ComponentName(MAPS, "$MAPS.MapsActivity")
        pm.addActivityIfNotPresent(maps)
        pm.addIntentFilterForActivity(maps, IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_DEFAULT)
            addDataScheme("https")
        })
    }

    /** A tap on the field's start icon (the mic). */
    private fun tapMic(field: TextView) {
        // A single ACTION_UP at x = 1 and half the field's height lands on the start icon. Down
        // time and event time are the same instant.
        val time = SystemClock.uptimeMillis()
        field.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, 1f, field.height / 2f, 0))
    }

    /**
     * tab1 is expected to give travelmode=bicycling. Spaces in the place names are encoded as %20,
     * and the intent must name the maps package.
     */
    @Test
    fun findRouteOpensMapsDirectionsForBothPlacesAndTheChosenMode() {
        installMaps()
        val activity = start()
        activity.binding.destination.setText("Cairo Tower")
        activity.binding.origin.setText("Giza Pyramids")
        activity.binding.tab1.performClick()
        activity.binding.button.performClick()

        val directions = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, directions.action)
        assertEquals(MAPS, directions.`package`)
        assertEquals(
            "https://www.google.com/maps/dir/?api=1&origin=Cairo%20Tower&destination=Giza%20Pyramids&travelmode=bicycling",
            directions.dataString
        )
    }

    /**
     * Only the first of several recognised results is used ("Alexandria", not "Alexandra"), and it
     * goes to the field whose mic was tapped while the other field stays empty. A RESULT_CANCELED
     * with no data leaves the text unchanged.
     */
    @Test
    fun aSpokenPlaceLandsInTheFieldWhoseMicWasTouched() {
        val activity = start()
        tapMic(activity.binding.origin)
        val listen = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, listen.action)
        val spoken = Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, arrayListOf("Alexandria", "Alexandra"))
        // Robolectric runs no recogniser, so the answer is delivered to the activity under the
        // same request intent.
        shadowOf(activity).receiveResult(listen, Activity.RESULT_OK, spoken)

        assertEquals("Alexandria", activity.binding.origin.text.toString())
        assertEquals("", activity.binding.destination.text.toString())

        tapMic(activity.binding.destination)
        val again = shadowOf(activity).nextStartedActivityForResult.intent
        shadowOf(activity).receiveResult(again, Activity.RESULT_OK, Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, arrayListOf("Luxor")))
        assertEquals("Luxor", activity.binding.destination.text.toString())
        // a cancelled recogniser leaves the field as it is
        tapMic(activity.binding.destination)
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_CANCELED, null)
        assertEquals("Luxor", activity.binding.destination.text.toString())
    }

    /**
     * An origin of only spaces counts as empty, so the please-enter-both toast shows and no intent
     * starts.
     */
    @Test
    fun anEmptyFieldGivesTheMessageAndOpensNothing() {
        val activity = start()
        activity.binding.destination.setText("Cairo Tower")
        activity.binding.origin.setText("   ")
        activity.binding.button.performClick()

        assertEquals(activity.getString(R.string.please_enter_both), ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    /**
     * In voice-assistant mode the origin field is hidden and the title is find_directions. An
     * empty destination gives its own toast. A filled destination yields a link with no origin
     * parameter and travelmode=driving.
     */
    @Test
    fun voiceAssistantModeAsksOnlyForTheDestination() {
        installMaps()
        val activity = start("ForVoiceAssistant")
        assertEquals(View.GONE, activity.binding.origin.visibility)
        assertEquals(activity.getString(R.string.find_directions), activity.binding.itemCard.title.text.toString())

        activity.binding.button.performClick()
        assertEquals(activity.getString(R.string.please_enter_destination), ShadowToast.getTextOfLatestToast())

        activity.binding.destination.setText("Aswan Dam")
        activity.binding.button.performClick()
        assertEquals(
            "https://www.google.com/maps/dir/?api=1&&destination=Aswan%20Dam&travelmode=driving",
            shadowOf(activity).nextStartedActivity.dataString
        )
    }

    /**
     * The package that the directions intent must target and that installMaps registers.
     */
    companion object {
        const val MAPS = "com.google.android.apps.maps"
    }
}
