/*
 * Drives the traffic search screen. start builds the activity and then loads the shadow geocoder
 * held by its view model's repository with the addresses any lookup will return, so the list
 * passed in decides whether a search succeeds. search types into the field and clicks find.
 * runUntil pumps the main looper for up to 5 seconds and, unlike the other helpers, never asserts,
 * leaving the check to the caller.
 */
package route

import android.content.Intent
import android.location.Address
import android.os.Looper
import android.view.View
import com.elranix.gps.navigation.live.map.voice.translator.R
import com.elranix.gps.navigation.live.map.voice.translator.route_screens.TrafficActivity
import com.google.android.gms.maps.model.LatLng
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class TrafficActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun start(vararg found: Address): TrafficActivity {
        val activity = Robolectric.buildActivity(TrafficActivity::class.java, Intent(app, TrafficActivity::class.java)).setup().get()
        // Every location lookup returns this list. Calling start with no arguments leaves it
        // empty, so any place is then not found.
        shadowOf(activity.trafficViewModel.repository.geocoder).setFromLocation(found.toList())
        return activity
    }

    private fun search(activity: TrafficActivity, place: String) {
        activity.findViewById<android.widget.EditText>(R.id.searchInput).setText(place)
        activity.findViewById<View>(R.id.btnFind).performClick()
    }

    /**
     * Returns silently at the deadline; each caller asserts the outcome itself.
     */
    private fun runUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun aSearchedPlaceGetsAMarkerOnTheTrafficMap() {
        val eiffel = LatLng(48.8584, 2.2945)
        val activity = start(Address(Locale.US).apply { latitude = eiffel.latitude; longitude = eiffel.longitude })
        // The map arrives asynchronously, so the test waits for it before searching; otherwise
        // there would be no map to place the marker on.
        runUntil { activity.mapController.map != null }
        search(activity, "Eiffel Tower")
        val map = activity.mapController.map!!
        // Waits for exactly one marker at the found point. The camera then targets that point, the
        // progress view is gone and the find button is back.
        runUntil { map.markers.singleOrNull()?.position == eiffel }

        assertEquals(eiffel, map.markers.single().position)
        assertEquals(eiffel, map.cameraPosition.target)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.progress).visibility)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.btnFind).visibility)
    }

    @Test
    fun blankInputAsksForAPlaceName() {
        val activity = start()
        // Two spaces count as blank: the field error is set synchronously and progress is never
        // shown.
        search(activity, "  ")
        assertEquals(activity.getString(R.string.enter_place_name), activity.findViewById<android.widget.EditText>(R.id.searchInput).error)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.progress).visibility)
    }

    @Test
    fun aPlaceNotFoundEndsTheSearchWithItsError() {
        // The geocoder returns nothing, so the search ends with the field error and the button
        // returns. The map may still be null, and isNullOrEmpty covers both that case and a map
        // with no markers.
        val activity = start()
        search(activity, "Nowhere")
        runUntil { activity.findViewById<View>(R.id.btnFind).visibility == View.VISIBLE }
        assertEquals(View.GONE, activity.findViewById<View>(R.id.progress).visibility)
        assertEquals("Location not found", activity.findViewById<android.widget.EditText>(R.id.searchInput).error)
        assertTrue(activity.mapController.map?.markers.isNullOrEmpty())
    }
}
