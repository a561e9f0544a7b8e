/*
 * Drives SpeedometerActivity through its UI. started() grants or withholds fine-location
 * permission, builds the screen, sets the GPS switch the screen reads, and dismisses the limit
 * dialog shown at start. runUntil pushes fixes through the shadow LocationManager and idles until
 * a condition holds or time runs out. drive feeds two fixes a known distance apart and returns the
 * distance Location computes between them. Spoken output is checked through the MediaPlayer that
 * mediaController creates, whose data source must match a URL registered beforehand.
 */
package com.elranix.gps.navigation.live.map.voice.translator.ui.activities

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.media.MediaPlayer
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.elranix.gps.navigation.live.map.voice.translator.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.textfield.TextInputEditText
import java.net.URLEncoder
import java.text.DecimalFormat
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import route.gpsFix

/** The speedometer as the user drives it: start, fixes from the GPS, units, vehicles, the limit dialog. */
@RunWith(RobolectricTestRunner::class)
class SpeedometerActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    private val manager = app.getSystemService(LocationManager::class.java)

    /**
     * Every fix has the same longitude, so only latitude and speed vary between fixes.
     */
    private fun fix(lat: Double, speed: Float) = gpsFix(lat, 2.2945, speed)

    /**
     * Sends the fix again on every round rather than once, so a fix that arrives before the
     * screen's listener is registered is not the only one sent. Waits at most millis of wall-clock
     * time, 5 s by default, and returns without failing if done() never holds. A null feed only
     * idles.
     */
    private fun runUntil(feed: Location?, millis: Long = 5000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + millis
        while (!done() && System.currentTimeMillis() < end) {
            if (feed != null) shadowOf(manager).simulateLocation(feed)
            shadowOf(Looper.getMainLooper()).idle()
            // Lets wall-clock time pass, so the deadline is reached and any background work can
            // post back.
            Thread.sleep(10)
        }
    }

    private fun started(permission: Boolean = true, gps: Boolean = true): SpeedometerActivity {
        // When permission is false no grant is made, which the denied-permission test relies on.
        if (permission) shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val activity = Robolectric.buildActivity(SpeedometerActivity::class.java).setup().get()
        // the screen reads the GPS switch through its own (locale) context, whose manager is not the application's here
        gpsOf(activity).setProviderEnabled(LocationManager.GPS_PROVIDER, gps)
        // the speed-limit dialog opens at start
        (ShadowDialog.getLatestDialog() as BottomSheetDialog).dismiss()
        // Idling after the dismiss lets its callbacks run before the test acts.
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    private fun gpsOf(activity: SpeedometerActivity) = shadowOf(activity.getSystemService(LocationManager::class.java))

    /**
     * With permission and GPS on, Start must switch the label to Stop. Tests that need tracking
     * fail here otherwise.
     */
    private fun startTracking(activity: SpeedometerActivity) {
        activity.binding.startButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(activity.getString(R.string.stop), activity.binding.startButton.text.toString())
    }

    /** Feeds two fixes [metres] apart, both at [speed] m/s, and returns the distance between them. */
    private fun drive(activity: SpeedometerActivity, speed: Float, metresNorth: Double = 100.0, lat: Double = 48.8584): Float {
        // Waits first for any fix to land, then for the second fix by its exact latitude. Dividing
        // by 111195 turns metres into degrees of latitude, so 100 m is about 0.000899°. The
        // returned distanceTo, not the nominal 100 m, is what the screen's distance should match.
        val first = fix(lat, speed)
        runUntil(first) { activity.lastLocation != null }
        val second = fix(lat + metresNorth / 111_195.0, speed)
        runUntil(second) { activity.lastLocation?.latitude == second.latitude }
        return first.distanceTo(second)
    }

    /**
     * At 10 m/s the gauge must read 36 km/h (10 × 3.6). The text must show the distance between
     * the two fixes, in km, formatted with #.### and followed by " km".
     */
    @Test
    fun twoFixesGiveTheSpeedOnTheGaugeAndTheDistanceTravelled() {
        val activity = started()
        startTracking(activity)

        val metres = drive(activity, 10f)

        // 10 m/s in km/h
        assertEquals(36f, activity.binding.speedView.speed, 0.01f)
        assertEquals(DecimalFormat("#.###").format(metres / 1000.0) + " km", activity.binding.speedTextView.text.toString())
    }

    @Test
    fun aboveTheLimitTheWarningIsSpokenThroughTheMediaController() {
        // ShadowMediaPlayer can only prepare data sources registered in advance, so the warning
        // URL is registered with a 1000 ms duration before the screen exists.
        val warning = Uri.parse("https://translate.google.com/translate_tts?ie=UTF-8&q=You+are+running+on+high+speed&tl=en&client=tw-ob")
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, warning), ShadowMediaPlayer.MediaInfo(1000, 0))
        val activity = started()
        startTracking(activity)

        // 80 m/s is 288 km/h, above a car's 270
        drive(activity, 80f)
        // Waits for the controller to create its player, because the warning is played only after
        // the fix has been handled.
        runUntil(null) { activity.mediaController.mediaPlayer != null }

        assertTrue(activity.mediaController.playing)
        val player: MediaPlayer = activity.mediaController.mediaPlayer!!
        assertEquals(DataSource.toDataSource(app, warning), shadowOf(player).dataSource)
        // The gauge stops at 270, the car maximum, although the speed is 288.
        assertEquals(270f, activity.binding.speedView.speed, 0.01f)
    }

    @Test
    fun theSpeechActionReadsOutTheSpeedOfTheLastFix() {
        // The expected URL has the last fix's speed in m/s (10.0) and an altitude of 0 written
        // into URL-encoded text, so the screen must produce exactly this sentence.
        val spoken = Uri.parse("https://translate.google.com/translate_tts?ie=UTF-8&q=" +
            URLEncoder.encode("Current speed 10.0 meters per second, altitude 0 meters", "UTF-8") + "&tl=en&client=tw-ob")
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, spoken), ShadowMediaPlayer.MediaInfo(1000, 0))
        val activity = started()
        startTracking(activity)
        drive(activity, 10f)

        activity.binding.actionTextView.performClick()
        runUntil(null) { activity.mediaController.mediaPlayer != null }

        assertEquals(DataSource.toDataSource(app, spoken), shadowOf(activity.mediaController.mediaPlayer!!).dataSource)
    }

    /**
     * Stop puts the gauge to 0, the text to kmhZero and the label to Start, hides resume and
     * clears lastLocation. A later Start counts the distance from zero again.
     */
    @Test
    fun stopPutsTheGaugeAndDistanceBackToZeroAndEndsTheUpdates() {
        val activity = started()
        startTracking(activity)
        drive(activity, 10f)

        activity.binding.startButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(0f, activity.binding.speedView.speed, 0f)
        assertEquals(activity.getString(R.string.kmhZero), activity.binding.speedTextView.text.toString())
        assertEquals(activity.getString(R.string.start), activity.binding.startButton.text.toString())
        assertEquals(View.GONE, activity.binding.resumeButton.visibility)
        assertNull(activity.lastLocation)
        // later fixes no longer reach the screen
        runUntil(fix(48.87, 10f), 300) { false }
        assertNull(activity.lastLocation)

        // after Start again (from the last fix) the distance counts from 0
        startTracking(activity)
        // The drive starts at a new latitude, so the expected distance covers only the two new
        // fixes and nothing from the first drive.
        val metres = drive(activity, 10f, lat = 48.87)
        assertEquals(DecimalFormat("#.###").format(metres / 1000.0) + " km", activity.binding.speedTextView.text.toString())
    }

    /**
     * units = true opens the unit popup, and false opens the vehicle popup. The list is laid out
     * at 600 wide, with a height of up to 2000, so its rows exist to click.
     */
    private fun pickOption(activity: SpeedometerActivity, anchor: View, units: Boolean, index: Int) {
        activity.showSpeedPopup(anchor, units)
        val list = activity.popupWindow!!.contentView.findViewById<RecyclerView>(R.id.speedRecyclerView)
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 600, list.measuredHeight)
        shadowOf(Looper.getMainLooper()).idle()
        // getChildAt counts laid-out children, which match adapter positions here because the list
        // is not scrolled.
        list.getChildAt(index).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Row 1 of the unit popup sets the m_h unit, shows it in statusText and closes the popup. At
     * 10 m/s the gauge must then read 22.3694 (10 × 2.23694).
     */
    @Test
    fun aChosenUnitConvertsTheSpeed() {
        val activity = started()
        pickOption(activity, activity.binding.iconImageView, true, 1)
        assertEquals(activity.getString(R.string.m_h), activity.speedUnit)
        assertEquals(activity.getString(R.string.m_h), activity.binding.statusText.text.toString())
        assertFalse(activity.popupWindow!!.isShowing)

        startTracking(activity)
        drive(activity, 10f)
        assertEquals(22.3694f, activity.binding.speedView.speed, 0.01f)
    }

    /**
     * Row 1 of the vehicle popup is truck, which sets the gauge maximum to 360 and opens the limit
     * dialog again.
     */
    @Test
    fun aChosenVehicleSetsTheGaugeMaximumAndOpensTheLimitDialog() {
        val activity = started()
        pickOption(activity, activity.binding.toolbar.image, false, 1)

        assertEquals(activity.getString(R.string.truck), activity.vehicleType)
        assertEquals(360f, activity.binding.speedView.maxSpeed, 0f)
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
    }

    /**
     * With the car limit of 270, typing 271 shows car_speed_error at once, and Save keeps the
     * dialog open. 120 is accepted: Save closes the dialog, and 120 shows on the limit button.
     */
    @Test
    fun theLimitDialogRefusesAValueAboveTheVehiclesLimitAndSavesOneWithin() {
        val activity = started()
        activity.binding.speedLimitButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog() as BottomSheetDialog
        val input = dialog.findViewById<TextInputEditText>(R.id.speedEditText)!!

        input.setText("271")
        assertEquals(activity.getString(R.string.car_speed_error), input.error.toString())
        dialog.findViewById<View>(R.id.saveButton)!!.performClick()
        assertTrue(dialog.isShowing)

        input.setText("120")
        dialog.findViewById<View>(R.id.saveButton)!!.performClick()
        assertFalse(dialog.isShowing)
        assertEquals("120", activity.binding.speedLimitButton.text.toString())
    }

    /**
     * The permission request is answered as denied by calling onRequestPermissionsResult with the
     * recorded request code. The screen must then show its permission dialog and stay on Start.
     */
    @Test
    fun deniedPermissionShowsThePermissionDialogAndDoesNotStart() {
        val activity = started(permission = false)
        activity.binding.startButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, request.requestedPermissions[0])
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(activity.dialogShowing)
        assertEquals(activity.getString(R.string.start), activity.binding.startButton.text.toString())
    }

    /**
     * With GPS off, Start sends a settings request and the label stays Start. Turning the provider
     * on and dispatching RESULT_OK to the registry under the same request code completes the
     * start, so the label becomes Stop.
     */
    @Test
    fun gpsOffAsksForTheLocationSettingsAndStartsOnceItIsOn() {
        val activity = started(gps = false)
        activity.binding.startButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // the settings request keeps the screen's continuation for the answer
        val request = shadowOf(activity).lastIntentSenderRequest
        assertTrue(request != null && activity.locationCallback != null)
        assertEquals(activity.getString(R.string.start), activity.binding.startButton.text.toString())

        gpsOf(activity).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        activity.activityResultRegistry.dispatchResult(request.requestCode, Activity.RESULT_OK, null)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(activity.getString(R.string.stop), activity.binding.startButton.text.toString())
    }
}
