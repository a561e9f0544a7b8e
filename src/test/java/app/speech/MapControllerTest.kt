/*
 * Drives MapController end to end. A LocationTracker built on the fused provider is fed simulated
 * GPS fixes until attachMap hands the map back through MapListener.onMapPrepared. The test then
 * checks the camera, map type and marker at the fix. Next it dispatches a tap to the map
 * fragment's view and expects onLatLngSelected to receive a LatLng. Finally it checks that
 * showMarker leaves only the new marker. The permission must be granted and the GPS provider
 * enabled before the tracker is used, or no fix reaches it.
 */
package app.speech

import android.Manifest
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.listener.MapListener
import app.location2.LocationTracker
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MapControllerTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * The DOWN and UP events share one point with no move between them, so the view sees a tap
     * rather than a drag.
     */
    private fun tap(view: View, x: Float, y: Float) {
        val time = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0))
    }

    @Test
    fun mapIsSetUpAtTheFixAndATapReachesTheListenerAsALatLng() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val manager = app.getSystemService(LocationManager::class.java)
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        // A Geocoder with a fixed locale keeps results independent of the machine's default
        // locale.
        val tracker = LocationTracker(
            LocationServices.getFusedLocationProviderClient(app),
            LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, 0L).build(),
            app,
            Geocoder(app, Locale.US)
        )
        val controller = MapController(tracker, app)
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = SupportMapFragment()
        // commitNow attaches the fragment synchronously, so the map is inside the container before
        // attachMap looks it up.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()

        var prepared: GoogleMap? = null
        val taps = ArrayList<LatLng>()
        controller.attachMap(android.R.id.content, MapMode.MY_LOCATION, activity, object : MapListener {
            override fun onMapPrepared(map: GoogleMap) {
                prepared = map
            }

            override fun onLatLngSelected(latLng: LatLng) {
                taps.add(latLng)
            }
        })
        val fix = Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 40.6892
            longitude = -74.0445
            // Stamps the fix with the current clock so it reads as a recent one.
            elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        }
        // Map setup is asynchronous. For up to 5 s the loop re-sends the fix and drains the main
        // looper, and the sleep lets background work progress between passes.
        val end = System.currentTimeMillis() + 5000
        while (prepared == null && System.currentTimeMillis() < end) {
            shadowOf(manager).simulateLocation(fix)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }

        // camera at the fix, zoom 14, satellite for MY_LOCATION, one marker there
        val map = prepared!!
        assertEquals(LatLng(40.6892, -74.0445), map.cameraPosition.target)
        assertEquals(14f, map.cameraPosition.zoom)
        assertEquals(GoogleMap.MAP_TYPE_SATELLITE, map.mapType)
        assertEquals(listOf(LatLng(40.6892, -74.0445)), map.markers.map { it.position })

        // a tap away from the marker: east of the centre is east of the fix, on the same latitude
        val view = fragment.requireView()
        // A zero-sized view would make the tap coordinates meaningless, so the test first checks
        // that layout happened.
        assertTrue(view.width > 0)
        // The point is 200 px right of centre on the centre row. With the camera centred on the
        // fix, that point lies east of it at the same latitude.
        tap(view, view.width / 2f + 200f, view.height / 2f)
        assertEquals(1, taps.size)
        assertEquals(40.6892, taps[0].latitude, 1e-6)
        assertTrue(taps[0].longitude > -74.0445)

        // showing another point keeps only that marker
        controller.showMarker(taps[0], null, true)
        assertEquals(listOf(taps[0]), map.markers.map { it.position })
    }
}
