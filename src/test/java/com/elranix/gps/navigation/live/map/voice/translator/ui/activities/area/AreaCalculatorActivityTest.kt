/*
 * Drives the area calculator screen end to end under Robolectric. Before each test the app has
 * fine-location permission, an enabled GPS provider and an internet-capable active network. Every
 * start feeds one fixed GPS fix until the screen has its map. Taps are dispatched to the map
 * fragment's view to add points. The tests then check the markers, the closed outline and caption
 * held in RouteUtils, the details sheet, the share intents, saving through AreaViewModel, and
 * reopening a saved area from HistoryActivity. RouteUtils is read statically and keeps its points
 * across activities, which is why a calculator reopened from history shows the saved points. Waits
 * use a 5 s wall-clock limit and idle the main looper between sleeps so that work off the main
 * thread can finish.
 */
package com.elranix.gps.navigation.live.map.voice.translator.ui.activities.area

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.location.Location
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.location.LocationManager
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.area.AreaViewModel
import app.area.RouteUtils
import app.ui.HistoryItemHolder
import com.elranix.gps.navigation.live.map.voice.translator.R
import com.elranix.gps.navigation.live.map.voice.translator.domain.models.AreaModel
import com.elranix.gps.navigation.live.map.voice.translator.ui.activities.HistoryActivity
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.textfield.TextInputEditText
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AreaCalculatorActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Every simulated GPS reading in this class uses this one coordinate.
     */
    private val fix = LatLng(30.0444, 31.2357)

    @Before
    fun location() {
        // The permission is granted up front so the screen goes straight to reading location
        // instead of asking.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        shadowOf(app.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        // online, as a phone with a connection: offline, every screen shows the base's no-internet sheet
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        // The INTERNET capability is put on the current active network, which is what the screen's
        // connectivity check finds.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
    }

    /** Starts the screen as the app does and feeds GPS fixes until the map is set up. */
    private fun start(intent: Intent = Intent(app, AreaCalculatorActivity::class.java)): AreaCalculatorActivity =
        awaitMap(Robolectric.buildActivity(AreaCalculatorActivity::class.java, intent).setup().get())

    private fun awaitMap(activity: AreaCalculatorActivity): AreaCalculatorActivity {
        val manager = app.getSystemService(LocationManager::class.java)
        // One Location object is reused for every round. Only its elapsed-realtime stamp is
        // renewed, so each simulated fix carries the current time.
        val location = Location(LocationManager.GPS_PROVIDER).apply {
            latitude = fix.latitude
            longitude = fix.longitude
        }
        val end = System.currentTimeMillis() + 5000
        // Fixes are sent until the map exists or 5 s of wall-clock time pass. The sleep gives
        // threads other than the main one time to run.
        while (activity.map == null && System.currentTimeMillis() < end) {
            location.elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
            shadowOf(manager).simulateLocation(location)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // The test fails here, not later with a null map, if the screen never set up its map.
        assertNotNull(activity.map)
        return activity
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun tapMap(activity: AreaCalculatorActivity, dx: Float, dy: Float) {
        val view = activity.supportFragmentManager.findFragmentById(R.id.map)!!.requireView()
        // The tap point is offset by dx and dy pixels from the centre of the map view. For
        // example, (-100, -100) lands up and to the left of the centre.
        val x = view.width / 2f + dx
        val y = view.height / 2f + dy
        val time = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
        // DOWN and UP fall at the same point 50 ms apart, so the map reads a tap and not a drag.
        // The idle then runs whatever the tap posted.
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0))
        idle()
    }

    /**
     * The three taps hit three corners of a 200-pixel square (top-left, top-right, bottom-right),
     * giving a triangle with non-zero area.
     */
    private fun drawTriangle(activity: AreaCalculatorActivity) {
        tapMap(activity, -100f, -100f)
        tapMap(activity, 100f, -100f)
        tapMap(activity, 100f, 100f)
    }

    /**
     * as? yields null when there is no dialog or the latest one is not an AlertDialog, so tests
     * that only need the demo out of the way can call ?.dismiss().
     */
    private fun demoDialog(): AlertDialog? = ShadowDialog.getLatestDialog() as? AlertDialog

    @Test
    fun tapsDrawPinsAndTheAreaWithItsSides() {
        val activity = start()
        // first run: the demo, until "don't show again" is ticked
        val demo = demoDialog()!!
        assertTrue(demo.isShowing)
        // Ticking cbDont before OK is what keeps the demo away on the next start, which the end of
        // this test checks.
        demo.findViewById<CheckBox>(R.id.cbDont)!!.isChecked = true
        demo.findViewById<Button>(R.id.btn_ok)!!.performClick()
        assertFalse(demo.isShowing)
        assertEquals(View.GONE, activity.binding.loadingSpinner.visibility)

        // fewer than three points: pins only, and the area actions ask for an area
        tapMap(activity, -100f, -100f)
        tapMap(activity, 100f, -100f)
        val map = activity.map!!
        assertEquals(2, map.markers.size)
        // With fewer than three points there is no area yet.
        assertNull(RouteUtils.currentArea)
        // iconImage opens the details; with no area it only shows the toast.
        activity.binding.iconImage.performClick()
        assertEquals(app.getString(R.string.select__a_area_first), ShadowToast.getTextOfLatestToast())

        // the third point closes the area; the first tap took away the location marker
        tapMap(activity, 100f, 100f)
        assertEquals(3, map.markers.size)
        val outline = RouteUtils.currentArea!!.points
        // The outline is the tapped points followed by the first one again, a closed ring; for
        // taps A, B, C it is A, B, C, A.
        assertEquals(RouteUtils.routeSteps + RouteUtils.routeSteps[0], outline)
        // The expected caption is computed from the same outline with the screen's own functions,
        // so the test doesn't depend on how pixels map to coordinates.
        val expected = AreaCalculatorActivity.formatArea(AreaCalculatorActivity.computeAreaSquareMeters(outline))
        assertEquals("Area : $expected (m\u00B2)", activity.binding.captionText.text.toString())

        // details: the total and one row per side, the last back to point 1
        activity.binding.iconImage.performClick()
        idle()
        val sheet = ShadowDialog.getLatestDialog() as BottomSheetDialog
        assertTrue(sheet.isShowing)
        val rows = sheet.findViewById<RecyclerView>(R.id.detail_recycler_view)!!
        // Three points give three sides, and the last row closes the ring back to point 1.
        assertEquals(listOf("1 - 2", "2 - 3", "3 - 1"), activity.areaDetailAdapter.currentList.map { it.title })
        val side = RouteUtils.distanceBetween(RouteUtils.routeSteps[0], RouteUtils.routeSteps[1])
        // Each row's totalArea holds that side's length, formatted like an area and followed by "
        // (m)".
        assertEquals(AreaCalculatorActivity.formatArea(side) + " (m)", activity.areaDetailAdapter.currentList[0].totalArea)
        assertEquals(3, rows.adapter!!.itemCount)
        sheet.findViewById<View>(R.id.btn_close)!!.performClick()
        assertFalse(sheet.isShowing)

        // map type
        activity.binding.sectionFourBinding.root.performClick()
        // Section four switches the map to terrain.
        assertEquals(GoogleMap.MAP_TYPE_TERRAIN, map.mapType)

        // undo drops the last point and the area
        activity.binding.sectionFiveBinding.root.performClick()
        // Undo goes from three points back to two, and with them the area is gone.
        assertEquals(2, map.markers.size)
        assertNull(RouteUtils.currentArea)

        // reset clears everything
        activity.binding.titleText.performClick()
        assertEquals(0, map.markers.size)
        assertEquals(0, RouteUtils.routeSteps.size)
        // The old toast is cleared, so the assertion can only match a toast raised by undo on an
        // empty path.
        ShadowToast.reset()
        activity.binding.sectionFiveBinding.root.performClick()
        assertEquals(app.getString(R.string.select__a_area_first), ShadowToast.getTextOfLatestToast())

        // the demo stays away on the next start
        ShadowDialog.reset()
        start()
        assertNull(ShadowDialog.getLatestDialog())
    }

    @Test
    fun withGpsOffTheMapWaitsUntilTheSettingsTurnItOn() {
        // The controller is built but not set up, so the GPS switch can be turned off before
        // onCreate reads it.
        val controller = Robolectric.buildActivity(AreaCalculatorActivity::class.java)
        // the screen reads its own LocationManager (Robolectric keeps one per context)
        val manager = controller.get().getSystemService(LocationManager::class.java)
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, false)
        val activity = controller.setup().get()
        demoDialog()?.dismiss()
        idle()
        // the location settings are asked for; no map until they answer
        val request = shadowOf(activity).lastIntentSenderRequest!!
        assertNull(activity.map)

        // GPS is turned on before the result arrives, so the screen finds it enabled when it
        // handles RESULT_OK.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        activity.activityResultRegistry.dispatchResult(request.requestCode, Activity.RESULT_OK, null)
        awaitMap(activity)
        assertEquals(View.GONE, activity.binding.loadingSpinner.visibility)
    }

    @Test
    fun sharesTheReportAndTheSnapshot() {
        val activity = start()
        demoDialog()?.dismiss()
        drawTriangle(activity)

        // thumbnailImage shares the text report. The started intent is a chooser that carries the
        // actual share intent in EXTRA_INTENT.
        activity.binding.thumbnailImage.performClick()
        val text = shadowOf(activity).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        val report = text.getStringExtra(Intent.EXTRA_TEXT)!!.split("\n")
        assertEquals(activity.binding.captionText.text.toString(), report[0])
        assertTrue(report[2].startsWith("1 --> 2"))
        assertTrue(report[4].startsWith("3 --> 1"))

        // avatarImage shares a map image. The spinner shows while the image is made; 600 ms of
        // looper time plus an idle let it finish.
        activity.binding.avatarImage.performClick()
        assertEquals(View.VISIBLE, activity.binding.refreshSpinner.visibility)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        idle()
        assertEquals(View.GONE, activity.binding.refreshSpinner.visibility)
        val image = shadowOf(activity).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        // The inner share intent is typed image/png and carries a content Uri in EXTRA_STREAM.
        assertEquals("image/png", image.type)
        assertNotNull(image.getParcelableExtra(Intent.EXTRA_STREAM, android.net.Uri::class.java))
    }

    @Test
    fun areaOfAKnownSquare() {
        // 0.001 degree a side at the equator: about 111.2 m, so about 12,364 m2
        val square = listOf(LatLng(0.0, 0.0), LatLng(0.0, 0.001), LatLng(0.001, 0.001), LatLng(0.001, 0.0))
        val side = RouteUtils.distanceBetween(square[0], square[1])
        // The tolerance is 0.1% of side squared, about 12 m² for this square.
        assertEquals(side * side, AreaCalculatorActivity.computeAreaSquareMeters(square), side * side * 1e-3)
        // the closed outline, as the map returns it, and either direction give the same area
        assertEquals(AreaCalculatorActivity.computeAreaSquareMeters(square),
            AreaCalculatorActivity.computeAreaSquareMeters(square + square[0]), 1e-6)
        assertEquals(AreaCalculatorActivity.computeAreaSquareMeters(square),
            AreaCalculatorActivity.computeAreaSquareMeters(square.reversed()), 1e-6)
        // Two points enclose nothing, so the area is exactly 0.0.
        assertEquals(0.0, AreaCalculatorActivity.computeAreaSquareMeters(square.take(2)), 0.0)
        // Two decimals with grouping commas: 12364.254 becomes "12,364.25".
        assertEquals("12,364.25", AreaCalculatorActivity.formatArea(12364.254))
    }

    @Test
    fun savesWithATitleAndReopensFromHistory() {
        val activity = start()
        demoDialog()?.dismiss()
        drawTriangle(activity)
        // A copy is taken because RouteUtils.routeSteps is the live list that the later reopen
        // replaces.
        val points = ArrayList(RouteUtils.routeSteps)

        activity.binding.actionButton.performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val save = dialog.findViewById<Button>(R.id.btn_add_area)!!
        // An empty title shows a toast and keeps the dialog open.
        save.performClick()
        assertTrue(dialog.isShowing)
        assertEquals(app.getString(R.string.enter_location_info), ShadowToast.getTextOfLatestToast())
        // The padding checks that the saved title is trimmed, "  Field  " becoming "Field".
        dialog.findViewById<TextInputEditText>(R.id.et_area_info)!!.setText("  Field  ")
        save.performClick()
        assertFalse(dialog.isShowing)

        val viewModel = activity.areaViewModel.value
        val saved: AreaModel = waitForOne(viewModel)
        assertEquals("Field", saved.title)
        // totalArea is saved as the full caption text, not as a bare number.
        assertEquals(activity.binding.captionText.text.toString(), saved.totalArea)
        assertEquals(points, saved.areaLatLngList)

        // the menu's history button lists it; its navigate button opens it back in the calculator
        activity.binding.coverImage.performClick()
        activity.binding.badgeImage.performClick()
        val history = Robolectric.buildActivity(HistoryActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        val list = history.binding.recyclerView
        val end = System.currentTimeMillis() + 5000
        // History loads its rows asynchronously, so the test waits up to 5 s for at least one.
        while (list.adapter!!.itemCount == 0 && System.currentTimeMillis() < end) { idle(); Thread.sleep(20) }
        // The list is laid out so that row 0 has a view holder whose navigate button can be
        // clicked.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        idle()
        val row = list.findViewHolderForAdapterPosition(0) as HistoryItemHolder
        assertEquals("Field", row.binding.title.text.toString())
        row.binding.navigateButton.performClick()
        // Both screens are finished so that only the reopened calculator is live.
        activity.finish()
        history.finish()

        // the same points, and saving again keeps the row
        val reopened = start(shadowOf(history).nextStartedActivity)
        idle()
        assertEquals(points, RouteUtils.routeSteps)
        assertNotNull(RouteUtils.currentArea)
        // The reset control is hidden when an area is opened from history.
        assertEquals(View.GONE, reopened.binding.titleText.visibility)
        reopened.binding.actionButton.performClick()
        val update = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Field", update.findViewById<TextView>(R.id.et_area_info)!!.text.toString())
        update.findViewById<TextInputEditText>(R.id.et_area_info)!!.setText("Field 2")
        update.findViewById<Button>(R.id.btn_add_area)!!.performClick()
        val updated = waitFor(reopened.areaViewModel.value) { it.size == 1 && it[0].title == "Field 2" }
        // The update keeps the original id and there is still a single row, so saving again edits
        // the row instead of adding one.
        assertEquals(saved.id, updated[0].id)
    }

    private fun waitForOne(viewModel: AreaViewModel): AreaModel = waitFor(viewModel) { it.size == 1 }[0]

    /**
     * This polls the view model's current state every 20 ms for up to 5 s and returns as soon as
     * done accepts the list.
     */
    private fun waitFor(viewModel: AreaViewModel, done: (List<AreaModel>) -> Boolean): List<AreaModel> {
        val end = System.currentTimeMillis() + 5000
        while (System.currentTimeMillis() < end) {
            idle()
            val list = viewModel.state.value.historyList
            if (done(list)) return list
            Thread.sleep(20)
        }
        // After the time limit the current list is returned whether or not done holds, so the
        // caller's assertions report the failure.
        return runBlocking { viewModel.state.first().historyList }
    }
}
