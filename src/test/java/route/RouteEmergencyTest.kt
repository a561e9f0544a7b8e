/*
 * Robolectric tests for the emergency screen. tapService sets connectivity, starts
 * EmergencyActivity and forces a layout of its grid so view holders exist. It then checks that the
 * chosen row is the ambulance entry, taps that row's near area and drains the main looper. Online,
 * the tap must open an AlertDialog that shows the number, and its positive button dials it.
 * Offline, only a toast appears. Process-wide app state and native-ad entries are reset after each
 * test.
 */
package route

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import ads.AdsTestSetup
import app.ads.controller.NativeAdControllerRegistry
import com.elranix.gps.navigation.live.map.voice.translator.R
import config.AppStateSnapshot
import com.elranix.gps.navigation.live.map.voice.translator.route_screens.EmergencyActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class RouteEmergencyTest {
    private val app = RuntimeEnvironment.getApplication()
    private val state = AppStateSnapshot()

    // The screen's ad flag and its native-ad entry are process-wide
    @After
    fun restore() {
        state.restore()
        NativeAdControllerRegistry.entries.clear()
    }

    /** The screen with its grid laid out; a tap on row [row]'s service. */
    private fun tapService(online: Boolean, row: Int): EmergencyActivity {
        AdsTestSetup.connectivity(app, online)
        val activity = Robolectric.buildActivity(EmergencyActivity::class.java, Intent(app, EmergencyActivity::class.java)).setup().get()
        val grid = activity.findViewById<RecyclerView>(R.id.recycler_view)
        // A RecyclerView creates no children until it is measured and laid out. Without this,
        // findViewHolderForAdapterPosition would return null.
        grid.measure(0, 0)
        grid.layout(0, 0, 1080, 1920)
        assertEquals(6, grid.adapter!!.itemCount)
        val item = grid.findViewHolderForAdapterPosition(row)!!.itemView
        // Guards the row index: the row passed in must be the ambulance entry, so a reordered list
        // fails here rather than in the dial assertions.
        assertEquals(activity.getString(R.string.number_ambulance), item.findViewById<TextView>(R.id.tv_emergency_name).text.toString())
        item.findViewById<android.view.View>(R.id.layout_near).performClick()
        // Idling runs the posted work, so the dialog or toast exists before the caller inspects
        // it.
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    @Test
    fun aTappedServiceShowsItsNumberAndTheCallButtonDialsIt() {
        val activity = tapService(online = true, row = 2)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // android.R.id.message is the AlertDialog's message TextView, and it holds the bare
        // number.
        assertEquals("102", dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dial = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:102", dial.dataString)
    }

    @Test
    fun offlineATapOnlyTellsToCheckTheConnection() {
        val activity = tapService(online = false, row = 2)
        assertEquals(activity.getString(R.string.please_check_internet), ShadowToast.getTextOfLatestToast())
        // The as? cast yields null when no AlertDialog is the latest dialog, so the assertion
        // holds only if the offline tap showed no such dialog.
        assertNull(ShadowDialog.getLatestDialog() as? AlertDialog)
    }
}
