/*
 * Robolectric tests for the speedometer screen, fed with simulated GPS fixes through the shadow
 * LocationManager. start grants fine location, builds the activity and dismisses the limit sheet
 * it shows at launch. drive presses start/stop, then feeds two fixes along one meridian, waiting
 * on the SpeedometerViewModel's location state until each fix itself has arrived. pick opens a
 * popup list anchored on a view, lays it out and taps a row, which is how the unit and vehicle are
 * chosen. Assertions read the SpeedView gauge, the distance and limit texts, and the activity's
 * media controller.
 */
package route

import android.Manifest
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.elranix.gps.navigation.live.map.voice.translator.R
import com.elranix.gps.navigation.live.map.voice.translator.route_screens.SpeedometerActivity
import com.github.anastr.speedviewlib.SpeedView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.textfield.TextInputEditText
import java.text.DecimalFormat
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import tracking.SpeedometerViewModel

/** The other version's speedometer: speed and distance from the GPS, units, vehicles, limit sheet, warning. */
@RunWith(RobolectricTestRunner::class)
class RouteSpeedometerTest {
    private val app = RuntimeEnvironment.getApplication()
    private val manager = app.getSystemService(LocationManager::class.java)

    /**
     * All fixes share one longitude, so latitude alone sets the distance between them. gpsFix
     * builds the Location.
     */
    private fun fix(lat: Double, speed: Float, accuracy: Float = 1f) = gpsFix(lat, 2.2945, speed, accuracy)

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Started with location allowed; the limit sheet it opens at start is closed. */
    private fun start(): SpeedometerActivity {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val activity = Robolectric.buildActivity(SpeedometerActivity::class.java).setup().get()
        // The newest shown BottomSheetDialog is the limit sheet opened during setup. Closing it
        // leaves the screen free for clicks.
        sheet().dismiss()
        idle()
        return activity
    }

    /**
     * getShownDialogs keeps every dialog that was shown, so last() picks the bottom sheet opened
     * most recently.
     */
    private fun sheet() = ShadowDialog.getShownDialogs().filterIsInstance<BottomSheetDialog>().last()

    private fun gauge(activity: SpeedometerActivity) = activity.findViewById<SpeedView>(R.id.speedometer)

    private fun text(activity: SpeedometerActivity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    /** Start, then two fixes [metres] apart at [speed] m/s, each fed until the screen has it; returns their distance. */
    private fun drive(activity: SpeedometerActivity, speed: Float, metres: Double = 100.0): Float {
        activity.findViewById<View>(R.id.btnStartStop).performClick()
        idle()
        // locationUpdates exposes the state whose value carries the latest location. Polling it
        // tells when a fed fix has been consumed.
        val state = ViewModelProvider(activity)[SpeedometerViewModel::class.java].locationUpdates()
        // each fix itself, not an older one at the same place that the client hands on first
        val first = fix(48.8584, speed)
        feedUntil(first) { arrived(state.value.location, first) }
        // Dividing by 111,195 turns metres into degrees of latitude, so the default 100 m step is
        // about 0.0009°.
        val second = fix(48.8584 + metres / 111_195.0, speed)
        feedUntil(second) { arrived(state.value.location, second) }
        // distanceTo gives the exact distance between the two fixes, so assertions compare against
        // what the screen measured rather than the nominal metres.
        return first.distanceTo(second)
    }

    /**
     * Matching elapsedRealtimeNanos as well as latitude tells this fix apart from an earlier one
     * at the same place.
     */
    private fun arrived(got: Location?, fix: Location) =
        got?.latitude == fix.latitude && got.elapsedRealtimeNanos == fix.elapsedRealtimeNanos

    /**
     * Re-sends the fix every 10 ms and drains the looper until done holds or 5 s of wall time
     * pass. A null location only waits and idles. On timeout it returns quietly, leaving the
     * assertions that follow to fail.
     */
    private fun feedUntil(location: Location?, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!done() && System.currentTimeMillis() < end) {
            if (location != null) shadowOf(manager).simulateLocation(location)
            Thread.sleep(10)
            idle()
        }
    }

    private fun pick(activity: SpeedometerActivity, anchor: Int, index: Int) {
        activity.findViewById<View>(anchor).performClick()
        idle()
        val list = shadowOf(app).latestPopupWindow.contentView.findViewById<RecyclerView>(R.id.speedRecyclerView)
        // A fixed 600 px width and a height of at most 2000 px let the popup's RecyclerView create
        // its rows. Without this layout, getChildAt would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 600, list.measuredHeight)
        idle()
        // Rows are taken by child index, so the chosen entry must be among those laid out.
        list.getChildAt(index).performClick()
        idle()
    }

    @Test
    fun fedFixesShowTheSpeedInTheChosenUnitAndTheDistance() {
        val activity = start()
        // Row 1 of the unit list switches the label to the R.string.m_h text.
        pick(activity, R.id.unitText, 1)
        assertEquals(app.getString(R.string.m_h), text(activity, R.id.unitText))

        val metres = drive(activity, 10f)

        // 10 m/s in miles per hour
        assertEquals(22.3694f, gauge(activity).speed, 0.01f)
        assertEquals(app.getString(R.string.m_h), gauge(activity).unit)
        // Distance stays in kilometres, at most three decimals, even with speed in miles per hour:
        // a 100 m drive shows about "0.1 km".
        assertEquals(DecimalFormat("#.###").format(metres / 1000.0) + " km", text(activity, R.id.distanceText))
    }

    @Test
    fun aChosenVehicleSetsTheDialMaximum() {
        val activity = start()
        // The default dial maximum is 270. Row 3 of the vehicle list lowers it to 90 and checks
        // the bicycle radio button in the limit sheet.
        assertEquals(270f, gauge(activity).maxSpeed, 0f)
        pick(activity, R.id.vehicleButton, 3)

        assertEquals(90f, gauge(activity).maxSpeed, 0f)
        assertTrue(sheet().findViewById<android.widget.RadioButton>(R.id.radioBicycle)!!.isChecked)
    }

    /**
     * Each warning test registers this URL with ShadowMediaPlayer (1000 ms duration, no
     * preparation delay), so the player can prepare it.
     */
    private val warning = Uri.parse("https://translate.google.com/translate_tts?ie=UTF-8&q=You+are+running+on+high+speed&tl=en&client=tw-ob")

    private fun saveLimit(activity: SpeedometerActivity, limit: String) {
        activity.findViewById<View>(R.id.speedLimitText).performClick()
        idle()
        sheet().findViewById<TextInputEditText>(R.id.etSpeed)!!.setText(limit)
        // Saving closes the sheet only when the value is accepted, as the limit-sheet test shows.
        sheet().findViewById<View>(R.id.saveButton)!!.performClick()
    }

    @Test
    fun aboveTheDefaultLimitTheWarningIsSpoken() {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, warning), ShadowMediaPlayer.MediaInfo(1000, 0))
        val activity = start()

        // 80 m/s is 288 km/h, above a car's default limit of 270
        drive(activity, 80f)
        // The player may appear only after later main-looper work, so the test polls without
        // feeding fixes until it exists.
        feedUntil(null) { activity.mediaController.mediaPlayer != null }

        assertEquals(DataSource.toDataSource(app, warning), shadowOf(activity.mediaController.mediaPlayer).dataSource)
        // The gauge is capped at the dial maximum, so 288 km/h reads as 270.
        assertEquals(270f, gauge(activity).speed, 0.01f)
    }

    @Test
    fun aboveASavedLimitTheWarningIsSpoken() {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, warning), ShadowMediaPlayer.MediaInfo(1000, 0))
        val activity = start()
        // The saved limit of 60 replaces the default for the warning check, while the dial maximum
        // stays 270.
        saveLimit(activity, "60")

        // 20 m/s is 72 km/h: above 60, below the dial's 270
        drive(activity, 20f)
        feedUntil(null) { activity.mediaController.mediaPlayer != null }

        assertEquals(DataSource.toDataSource(app, warning), shadowOf(activity.mediaController.mediaPlayer).dataSource)
    }

    @Test
    fun withTheNotificationsOffNoWarningIsSpoken() {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, warning), ShadowMediaPlayer.MediaInfo(1000, 0))
        val activity = start()
        // The notification icon turns the spoken warning off, so nothing plays at 80 m/s, although
        // the gauge still tops out at 270.
        activity.findViewById<View>(R.id.notificationIcon).performClick()

        drive(activity, 80f)

        assertFalse(activity.mediaController.playing)
        assertEquals(270f, gauge(activity).speed, 0.01f)
    }

    @Test
    fun theLimitSheetRefusesAValueAboveTheVehiclesLimitAndSavesOneWithin() {
        val activity = start()
        activity.findViewById<View>(R.id.speedLimitText).performClick()
        idle()
        val sheet = sheet()
        val input = sheet.findViewById<TextInputEditText>(R.id.etSpeed)!!

        // Validation runs on each text change: 271 exceeds 270, and an eleven-digit value, beyond
        // Int range, gets the same error.
        input.setText("271")
        assertEquals(app.getString(R.string.greater_then_270), input.error.toString())
        input.setText("99999999999")
        assertEquals(app.getString(R.string.greater_then_270), input.error.toString())
        sheet.findViewById<View>(R.id.saveButton)!!.performClick()
        // While the error stands, save leaves the sheet open.
        assertTrue(sheet.isShowing)

        input.setText("120")
        sheet.findViewById<View>(R.id.saveButton)!!.performClick()
        assertFalse(sheet.isShowing)
        // An accepted 120 closes the sheet and shows the bare number on the screen.
        assertEquals("120", text(activity, R.id.speedLimitText))
    }

    @Test
    fun stopPutsTheDialToZeroEndsTheUpdatesAndANewStartCountsFromZero() {
        val activity = start()
        drive(activity, 10f)
        // A second press of start/stop ends tracking: the gauge returns to 0, the distance to its
        // default text, the button to Start, and the resume button is hidden.
        activity.findViewById<View>(R.id.btnStartStop).performClick()
        idle()

        assertEquals(0f, gauge(activity).speed, 0f)
        assertEquals(app.getString(R.string.default_distance), text(activity, R.id.distanceText))
        assertEquals(app.getString(R.string.start), text(activity, R.id.btnStartStop))
        assertEquals(View.GONE, activity.findViewById<View>(R.id.btnResume).visibility)
        // later fixes no longer reach the screen
        shadowOf(manager).simulateLocation(fix(48.8584, 10f))
        idle()
        assertEquals(app.getString(R.string.default_distance), text(activity, R.id.distanceText))
        // a new start counts its distance from zero
        val metres = drive(activity, 10f, 200.0)
        assertEquals(DecimalFormat("#.###").format(metres / 1000.0) + " km", text(activity, R.id.distanceText))
    }

    @Test
    fun jitterAndThePausedStretchAddNoDistance() {
        val activity = start()
        // Fetched before drive; drive asks the same activity's ViewModelProvider, so both read one
        // state.
        val state = ViewModelProvider(activity)[SpeedometerViewModel::class.java].locationUpdates()
        val feed = { location: Location -> feedUntil(location) { arrived(state.value.location, location) } }
        val driven = drive(activity, 10f)
        // standing still: 3 m off within a 10 m accuracy
        feed(fix(48.8584 + 103 / 111_195.0, 0f, accuracy = 10f))
        // pause, move on 500 m unseen, resume, then drive 100 m
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        activity.findViewById<View>(R.id.btnResume).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60))
        activity.findViewById<View>(R.id.btnResume).performClick()
        idle()
        val resumedAt = fix(48.8584 + 600 / 111_195.0, 10f)
        val then = fix(48.8584 + 700 / 111_195.0, 10f)
        // The first fix after resuming lies about 497 m from the last one seen and only sets a new
        // starting point. Just the 100 m from it to then is added.
        feed(resumedAt)
        feed(then)

        // The expected total is the first drive plus resumedAt→then, with nothing for the jitter
        // fix or the paused gap.
        assertEquals(DecimalFormat("#.###").format((driven + resumedAt.distanceTo(then)) / 1000.0) + " km", text(activity, R.id.distanceText))
    }
}
