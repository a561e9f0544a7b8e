/*
 * Exercises the saved-places list screen against the Room DAO taken from the application
 * component. open inserts rows, builds the activity with an isForArea extra that selects bookmarks
 * or areas, and then lays out the RecyclerView at a fixed size so that row view holders exist.
 * Rows are read by adapter position, and saved() reads the DAO's current list to check deletions.
 * restore resets app state, the static selected area and the native ad controller registry,
 * because these outlive a single test.
 */
package route

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.area.RouteUtils
import app.dao.AreaDao
import app.location.AppComponentImpl
import com.elranix.gps.navigation.live.map.voice.translator.R
import com.elranix.gps.navigation.live.map.voice.translator.base.AppClass
import com.elranix.gps.navigation.live.map.voice.translator.domain.models.AreaModel
import com.elranix.gps.navigation.live.map.voice.translator.route_screens.SavedDataActivity
import com.elranix.gps.navigation.live.map.voice.translator.ui.activities.area.AreaCalculatorActivity
import com.google.android.gms.maps.model.LatLng
import config.AppStateSnapshot
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import app.ads.controller.NativeAdControllerRegistry
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import androidx.appcompat.app.AlertDialog
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SavedDataActivityTest {
    private val app = RuntimeEnvironment.getApplication() as AppClass
    /**
     * The DAO comes from the app component's own provider rather than from a separate database
     * built by the test.
     */
    private val dao = (app.getComponent() as AppComponentImpl).areaDaoProvider.get() as AreaDao
    /**
     * home and work are bookmarks holding a single point. field below is not a bookmark and
     * instead holds a three-point polygon plus a preformatted area text.
     */
    private val home = AreaModel(title = "Home", anyDes = "1 Tahrir Square, Cairo", isBookmark = true, latLng = LatLng(30.0444, 31.2357))
    private val work = AreaModel(title = "Work", anyDes = "Smart Village", isBookmark = true, latLng = LatLng(30.0715, 31.017))
    private val field = AreaModel(title = "Field", totalArea = "Area : 1,000 (m\u00B2)", areaLatLngList = arrayListOf(LatLng(30.0, 31.0), LatLng(30.0, 31.001), LatLng(30.001, 31.001)))

    private val appState = AppStateSnapshot()

    /** The screen fetches the remote config (the stand-in's defaults) into AppState. */
    @After
    fun restore() {
        appState.restore()
        RouteUtils.selectedArea = null
        NativeAdControllerRegistry.entries.clear()
    }

    /**
     * first() takes the Flow's current emission and stops collecting, so the call returns instead
     * of waiting for further updates. Only titles are kept, in DAO order.
     */
    private fun saved() = runBlocking { dao.getAll().first() }.map { it.title }

    private fun open(isForArea: Boolean, vararg rows: AreaModel): SavedDataActivity {
        // Rows are inserted before setup so that the screen's first load already includes them.
        runBlocking { rows.forEach { dao.insert(it) } }
        val activity = Robolectric.buildActivity(SavedDataActivity::class.java, Intent(app, SavedDataActivity::class.java).putExtra("isForArea", isForArea)).setup().get()
        activity.findViewById<RecyclerView>(R.id.recycler_view).apply {
            // An exact 1080×1920 measure and layout makes the list bind view holders for its
            // visible rows, which row() needs.
            measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            layout(0, 0, 1080, 1920)
        }
        return activity
    }

    /**
     * The !! fails the test if the given position has no laid-out view holder.
     */
    private fun row(activity: SavedDataActivity, position: Int) =
        activity.findViewById<RecyclerView>(R.id.recycler_view).findViewHolderForAdapterPosition(position)!!.itemView

    private fun text(view: View, id: Int) = view.findViewById<TextView>(id).text.toString()

    @Test
    fun bookmarksNavigateShareDeleteOneThenAll() {
        // All three rows are stored, but bookmark mode lists only home and work, so position 1 is
        // work with latitude 30.0715 and field never appears.
        val activity = open(false, home, field, work)
        assertEquals("Home", text(row(activity, 0), R.id.tvLocationInfo))
        // the save time, as the main history list shows it
        assertEquals(SimpleDateFormat("dd-MM-yy, hh:mm a", Locale.getDefault()).format(Date(home.timeStamp)), text(row(activity, 0), R.id.tvDateTime))
        assertEquals(app.getString(R.string.latitude) + ": 30.0715", text(row(activity, 1), R.id.tvLatitude))

        // Registers an activity for https VIEW intents so the directions intent resolves. Its
        // destination query parameter carries the row's description.
        val maps = ComponentName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity")
        shadowOf(app.packageManager).addActivityIfNotPresent(maps)
        shadowOf(app.packageManager).addIntentFilterForActivity(maps, IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_DEFAULT)
            addDataScheme("https")
        })
        row(activity, 0).findViewById<View>(R.id.map_layout).performClick()
        assertEquals("1 Tahrir Square, Cairo", shadowOf(activity).nextStartedActivity.data!!.getQueryParameter("destination"))

        row(activity, 1).findViewById<View>(R.id.share_layout).performClick()
        // Share wraps a SEND intent in a chooser. The text is the description, a blank line, and a
        // maps link built from the row's coordinates.
        val send = shadowOf(activity).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals("Smart Village\n\nhttps://maps.google.com/maps?q=30.0715,31.017", send.getStringExtra(Intent.EXTRA_TEXT))

        row(activity, 0).findViewById<View>(R.id.delete_layout).performClick()
        // Deleting row 0 removes Home only, leaving field and work stored in insertion order.
        assertEquals(listOf("Field", "Work"), saved())

        // This is the screen-level delete, not a row's. Confirming in its dialog removes the
        // remaining bookmark but keeps the non-bookmark field, and the list then shows its empty
        // label.
        activity.findViewById<View>(R.id.delete_layout).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_delete_all).performClick()
        assertEquals(listOf("Field"), saved())
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.tv_not_found).visibility)
    }

    @Test
    fun savedAreasOpenInTheCalculatorForEditing() {
        // Area mode lists field at position 0 and omits the bookmark home, and the screen's title
        // reads the area history string.
        val activity = open(true, field, home)
        assertEquals(app.getString(R.string.area_history), text(activity.window.decorView, R.id.tv))
        assertEquals("Area : 1,000 (m\u00B2)", text(row(activity, 0), R.id.tvArea))
        // The area reaches the calculator through the static RouteUtils.selectedArea rather than
        // through the intent; the intent only carries isFromHistory.
        row(activity, 0).findViewById<View>(R.id.area_view).performClick()
        val calculator = shadowOf(activity).nextStartedActivity
        assertEquals(AreaCalculatorActivity::class.java.name, calculator.component!!.className)
        assertTrue(calculator.getBooleanExtra("isFromHistory", false))
        assertEquals(field.areaLatLngList, RouteUtils.selectedArea!!.areaLatLngList)
    }

    @Test
    fun deleteAllWithNothingSavedOnlySaysSo() {
        // With nothing stored, the empty label shows at once. Delete-all only toasts and shows no
        // AlertDialog; the `is` check is also false when no dialog exists at all.
        val activity = open(true)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.tv_not_found).visibility)
        activity.findViewById<View>(R.id.delete_layout).performClick()
        assertEquals(app.getString(R.string.no_data_to_delete), ShadowToast.getTextOfLatestToast())
        assertFalse(ShadowDialog.getLatestDialog() is AlertDialog)
    }
}
