/*
 * Covers HistoryActivity in the two modes chosen by its "extra" string. "Bookmark" lists saved
 * places and "Area" lists saved areas, both from one view model. open starts the screen and
 * inserts the given models through InsertHistoryEvent. It then waits until the adapter has the
 * expected row count and the last row is bound. Row buttons navigate, share and delete, and each
 * delete goes through an AlertDialog that confirm checks by its message and accepts. The area test
 * fills the shared static RouteUtils.selectedArea, so it is cleared after each test.
 */
package com.elranix.gps.navigation.live.map.voice.translator.ui.activities

import android.content.ComponentName
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.area.InsertHistoryEvent
import app.area.RouteUtils
import com.elranix.gps.navigation.live.map.voice.translator.R
import com.elranix.gps.navigation.live.map.voice.translator.domain.models.AreaModel
import com.elranix.gps.navigation.live.map.voice.translator.ui.activities.area.AreaCalculatorActivity
import com.google.android.gms.maps.model.LatLng
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class HistoryActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * home and work carry a single point and are bookmarks. field carries only area points, so
     * each mode must show only its own kind.
     */
    private val home = AreaModel(title = "Home", anyDes = "1 Tahrir Square, Cairo", isBookmark = true, latLng = LatLng(30.0444, 31.2357))
    private val work = AreaModel(title = "Work", anyDes = "Smart Village", isBookmark = true, latLng = LatLng(30.0715, 31.0170))
    private val field = AreaModel(
        title = "Field", totalArea = "Area : 1,000 (m\u00B2)",
        areaLatLngList = arrayListOf(LatLng(30.0, 31.0), LatLng(30.0, 31.001), LatLng(30.001, 31.001))
    )

    @After
    fun clearSelection() {
        RouteUtils.selectedArea = null
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!done() && System.currentTimeMillis() < end) {
            idle()
            Thread.sleep(10)
        }
        // Asserting after the loop turns a timeout into an immediate failure instead of a
        // confusing later one.
        assertTrue(done())
    }

    /** Opens the screen as the main menu does, after saving [saved]; waits for [rows] rows. */
    private fun open(extra: String, rows: Int, vararg saved: AreaModel): HistoryActivity {
        val activity = Robolectric.buildActivity(HistoryActivity::class.java, Intent(app, HistoryActivity::class.java).putExtra("extra", extra)).setup().get()
        saved.forEach { activity.areaHistoryViewModel.handleEvent(InsertHistoryEvent(it)) }
        val list = activity.binding.recyclerView
        // When rows is 0 the view holder check is skipped, since an empty list binds none.
        // Otherwise the last row must exist so that row() can find it.
        waitFor { list.adapter!!.itemCount == rows && (rows == 0 || list.findViewHolderForAdapterPosition(rows - 1) != null) }
        return activity
    }

    private fun row(activity: HistoryActivity, position: Int): View =
        activity.binding.recyclerView.findViewHolderForAdapterPosition(position)!!.itemView

    private fun confirm(message: Int) {
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // The message tells which confirmation opened, since both deletes use the same dialog
        // type.
        assertEquals(app.getString(message), dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }

    @Test
    fun savedPlacesNavigateShareAndDeleteOneThenAll() {
        val activity = open("Bookmark", 2, home, field, work)
        assertEquals(app.getString(R.string.bookmark_history_title), activity.binding.toolbar.title.text.toString())
        // Field is left out, and Home and Work keep their insertion order.
        assertEquals(listOf("Home", "Work"), (0..1).map { row(activity, it).findViewById<TextView>(R.id.title).text.toString() })
        // In this mode emptyText serves as the delete-all control, shown while rows exist.
        assertEquals(View.VISIBLE, activity.binding.emptyText.visibility)
        assertEquals(View.GONE, activity.binding.addButton.visibility)

        // navigate: Google Maps directions to the saved point
        val maps = ComponentName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity")
        // A maps app that accepts https VIEW intents must be installed for the click to target its
        // package.
        shadowOf(app.packageManager).addActivityIfNotPresent(maps)
        shadowOf(app.packageManager).addIntentFilterForActivity(maps, IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_DEFAULT)
            addDataScheme("https")
        })
        row(activity, 0).findViewById<View>(R.id.navigateButton).performClick()
        val directions = shadowOf(activity).nextStartedActivity
        assertEquals("com.google.android.apps.maps", directions.`package`)
        // The destination is "lat,lng" with no space between the two.
        assertEquals("30.0444,31.2357", directions.data!!.getQueryParameter("destination"))

        row(activity, 1).findViewById<View>(R.id.shareButton).performClick()
        // Share wraps the send intent in a chooser, so the real intent sits under EXTRA_INTENT.
        val send = shadowOf(activity).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        // 31.0170 appears as 31.017 because the double's default text form drops the trailing
        // zero.
        assertEquals("Address: Smart Village \n Latitude: 30.0715 \n Longitude: 31.017", send.getStringExtra(Intent.EXTRA_TEXT))

        row(activity, 0).findViewById<View>(R.id.deleteButton).performClick()
        confirm(R.string.delete_bookmark_message)
        waitFor { activity.binding.recyclerView.adapter!!.itemCount == 1 }
        // Home was row 0, so Work is the row that remains.
        assertEquals("Work", (activity.historyAdapter.currentList[0] as AreaModel).title)

        // delete all takes the places and leaves the saved area
        activity.binding.emptyText.performClick()
        confirm(R.string.warning)
        waitFor { activity.binding.recyclerView.adapter!!.itemCount == 0 }
        assertEquals(View.GONE, activity.binding.emptyText.visibility)
        assertEquals(View.VISIBLE, activity.binding.addButton.visibility)
        // Delete all removes only the bookmarks. The view model still holds the Field area.
        assertEquals(listOf("Field"), activity.areaHistoryViewModel.state.value.historyList.map { it.title })
    }

    @Test
    fun areaHistoryListsAreasAndOpensOneBackInTheCalculator() {
        // home is inserted too and must not appear in area mode.
        val activity = open("Area", 1, field, home)
        assertEquals(app.getString(R.string.area_history_title), activity.binding.toolbar.title.text.toString())
        val row = row(activity, 0)
        assertEquals("Area : 1,000 (m\u00B2)", row.findViewById<TextView>(R.id.detail).text.toString())
        assertEquals(View.GONE, row.findViewById<View>(R.id.location).visibility)

        row.findViewById<View>(R.id.shareButton).performClick()
        val send = shadowOf(activity).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        // every side of the saved triangle, the last one back to point 1
        val (a, b, c) = field.areaLatLngList
        // The first line is the area text. After the first two lines, the non-empty lines are the
        // sides.
        val sides = send.getStringExtra(Intent.EXTRA_TEXT)!!.lines().drop(2).filter { it.isNotEmpty() }
        assertEquals("Area : 1,000 (m\u00B2)", send.getStringExtra(Intent.EXTRA_TEXT)!!.lines()[0])
        assertEquals(listOf("1 --> 2", "2 --> 3", "3 --> 1"), sides.map { it.substringBefore("  ") })
        // The expected distances come from RouteUtils.distanceBetween itself, so this checks the
        // pairing and format of each side, not the distance math.
        assertEquals(listOf(a to b, b to c, c to a).map { "${RouteUtils.distanceBetween(it.first, it.second)} (m)" }, sides.map { it.substringAfterLast("  ") })

        row.findViewById<View>(R.id.navigateButton).performClick()
        val calculator = shadowOf(activity).nextStartedActivity
        assertEquals(AreaCalculatorActivity::class.java.name, calculator.component!!.className)
        assertTrue(calculator.getBooleanExtra("isFromHistory", false))
        // The area reaches the calculator through the static RouteUtils.selectedArea rather than
        // the intent, which is why clearSelection resets it.
        assertEquals(field.areaLatLngList, RouteUtils.selectedArea!!.areaLatLngList)
    }
}
