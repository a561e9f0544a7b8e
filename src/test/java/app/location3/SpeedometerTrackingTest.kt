/*
 * Checks the speedometer side of LocationViewModel with a real LocationTracker over Robolectric's
 * location manager. StartTracking puts every GPS fix, speed included, into state.location, and
 * nothing arrives without the location permission. Each screen action comes back as the matching
 * SpeedometerLifecycle event on the lifecycle flow.
 */
package app.location3

import android.Manifest
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.os.SystemClock
import app.location2.LocationTracker
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import viewmodel.SpeedometerAction

/** The speedometer's side of LocationViewModel: its tracking and its screen events. */
@RunWith(RobolectricTestRunner::class)
class SpeedometerTrackingTest {
    private val app = RuntimeEnvironment.getApplication()
    private val manager = app.getSystemService(LocationManager::class.java)
    /**
     * High accuracy with a 0 ms interval lets simulated fixes through as fast as the loop sends
     * them.
     */
    private val tracker = LocationTracker(
        LocationServices.getFusedLocationProviderClient(app),
        LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, 0L).build(),
        app,
        Geocoder(app, Locale.US)
    )

    private fun fix(lat: Double, lng: Double, speed: Float) = Location(LocationManager.GPS_PROVIDER).apply {
        latitude = lat
        longitude = lng
        this.speed = speed
        time = System.currentTimeMillis()
        elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
    }

    /**
     * Feeds the fix and idles the main looper every 10 ms until done holds or millis pass. A test
     * can shorten the bound to wait a fixed time for something that must not happen.
     */
    private fun runUntil(feed: Location?, millis: Long = 5000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + millis
        while (!done() && System.currentTimeMillis() < end) {
            if (feed != null) shadowOf(manager).simulateLocation(feed)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun startTrackingPutsEachGpsFixInTheState() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        val viewModel = LocationViewModel(tracker)
        assertNull(viewModel.state.value.location)

        viewModel.onAction(SpeedometerAction.StartTracking)
        // The loop waits for this fix's latitude, and then the speed is checked exactly, with a
        // zero delta.
        runUntil(fix(48.8584, 2.2945, 12.5f)) { viewModel.state.value.location?.latitude == 48.8584 }
        assertEquals(12.5f, viewModel.state.value.location!!.speed, 0f)

        // A second fix with a new latitude shows that tracking keeps delivering after the first
        // update instead of stopping.
        runUntil(fix(48.8600, 2.2945, 20f)) { viewModel.state.value.location?.latitude == 48.8600 }
        assertEquals(20f, viewModel.state.value.location!!.speed, 0f)
    }

    @Test
    fun withoutPermissionTrackingGivesNoLocation() {
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        val viewModel = LocationViewModel(tracker)

        viewModel.onAction(SpeedometerAction.StartTracking)
        // done never holds, so fixes are fed for the full 500 ms, and a location still null
        // afterwards means none got through.
        runUntil(fix(48.8584, 2.2945, 12.5f), 500) { false }
        assertNull(viewModel.state.value.location)
    }

    @Test
    fun screenActionsComeBackAsItsEvents() {
        val viewModel = LocationViewModel(tracker)
        // Unconfined starts each async collector at once, so it is already waiting on lifecycle
        // before onAction emits, and an early event is not missed.
        val scope = CoroutineScope(Dispatchers.Unconfined)
        val events = listOf(
            SpeedometerAction.ToggleTracking to LocationViewModel.SpeedometerLifecycle.ToggleTracking,
            SpeedometerAction.ShowPopUp(false) to LocationViewModel.SpeedometerLifecycle.ShowPopUp,
            SpeedometerAction.ShowSpeedLimitDialog(true) to LocationViewModel.SpeedometerLifecycle.ShowSpeedLimitDialog,
            SpeedometerAction.MediaCurrentSpeed to LocationViewModel.SpeedometerLifecycle.MediaCurrentSpeed
        )
        for ((action, event) in events) {
            val next = scope.async { viewModel.lifecycle.first() }
            viewModel.onAction(action)
            // withTimeout fails the test after 1000 ms if no event comes, instead of blocking
            // forever.
            assertEquals(event, runBlocking { withTimeout(1000) { next.await() } })
        }
        // Cancelling the scope ends any collector still waiting.
        scope.cancel()
    }
}
