/*
 * Drives LocationViewModel through its actions with a real LocationTracker over Robolectric's
 * location manager and geocoder, checking what lands in its state. GPS fixes are fed through
 * simulateLocation while the main looper idles, and each test sets the addresses the geocoder
 * returns. The tests cover continuous updates and a single position lookup with and without the
 * permission. They also cover lookups ending as "Location not found" on a geocoder error or a
 * missing address, and the scan flow falling through to a fresh fix.
 */
package app.location3

import android.Manifest
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import android.os.Build
import android.os.Looper
import android.os.SystemClock
import app.location2.LocationTracker
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import com.google.android.gms.maps.model.LatLng
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
class LocationViewModelTest {
    private val app = RuntimeEnvironment.getApplication()
    private val manager = app.getSystemService(LocationManager::class.java)
    private val geocoder = Geocoder(app, Locale.US)
    /**
     * High accuracy with a 0 ms interval asks for updates as often as the provider sends them, so
     * simulated fixes get through quickly.
     */
    private val tracker = LocationTracker(
        LocationServices.getFusedLocationProviderClient(app),
        LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, 0L).build(),
        app,
        geocoder
    )

    private fun fix(lat: Double, lng: Double) = Location(LocationManager.GPS_PROVIDER).apply {
        latitude = lat
        longitude = lng
        time = System.currentTimeMillis()
        elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
    }

    private fun addressAt(lat: Double, lng: Double, line: String) = Address(Locale.US).apply {
        latitude = lat
        longitude = lng
        setAddressLine(0, line)
        locality = "Paris"
        countryName = "France"
    }

    /** Runs the main looper (and lets the IO dispatcher work) until done, feeding the GPS meanwhile. */
    private fun runUntil(feed: Location?, done: () -> Boolean) {
        // The fix is sent again each round because the tracker may register its request only after
        // a few rounds. The 5000 ms bound ends a lookup that never finishes and leaves the asserts
        // to fail.
        val end = System.currentTimeMillis() + 5000
        while (!done() && System.currentTimeMillis() < end) {
            if (feed != null) shadowOf(manager).simulateLocation(feed)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun positionFromTheGpsReachesTheStateAsItsAddress() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        // Every reverse lookup in this test returns this one address.
        shadowOf(geocoder).setFromLocation(listOf(addressAt(48.8584, 2.2945, "Champ de Mars, Paris")))
        val viewModel = LocationViewModel(tracker)

        viewModel.onAction(CollectLocationUpdatesCallback)
        // The loop waits for the address, not just the fix, because the geocoder lookup comes
        // after the position.
        runUntil(fix(48.8584, 2.2945)) { viewModel.state.value.address.isNotEmpty() }

        val state = viewModel.state.value
        assertEquals("Champ de Mars, Paris", state.address)
        assertEquals("France", state.countryName)
        assertEquals(LatLng(48.8584, 2.2945), state.latLng)
    }

    @Test
    fun currentPositionGivesItsAddressAndNoPermissionGivesTheError() {
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        shadowOf(geocoder).setFromLocation(listOf(addressAt(51.5007, -0.1246, "Westminster, London")))
        val viewModel = LocationViewModel(tracker)

        // without the permission no fix is asked for
        viewModel.onAction(GetAddressFromAnywhere)
        // The loop feeds nothing and only waits for the error text to appear.
        runUntil(null) { viewModel.state.value.error.isNotEmpty() }
        assertEquals("Location not found", viewModel.state.value.error)

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        viewModel.onAction(GetAddressFromAnywhere)
        runUntil(fix(51.5007, -0.1246)) { viewModel.state.value.address.isNotEmpty() }
        assertEquals("Westminster, London", viewModel.state.value.address)
        assertEquals(LatLng(51.5007, -0.1246), viewModel.state.value.latLng)
        // found now: the earlier error is gone
        assertEquals("", viewModel.state.value.error)
    }

    /** A point and the current position looked up once each, each by a view model of its own; their errors. */
    private fun lookUpPointAndPosition(): List<String> {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        // The errors come back in the order of the two actions, the point lookup first.
        return listOf(AddressFromLatLng(LatLng(0.0, -30.0)), GetAddressFromAnywhere).map { action ->
            val viewModel = LocationViewModel(tracker)
            viewModel.onAction(action)
            runUntil(fix(0.0, -30.0)) { viewModel.state.value.error.isNotEmpty() }
            viewModel.state.value.error
        }
    }

    @Test
    fun aGeocoderErrorEndsTheLookupAsNotFound() {
        // The error message makes the geocoder fail, and both kinds of lookup must turn that
        // failure into the same error text.
        shadowOf(geocoder).setErrorMessage("service not available")
        assertEquals(listOf("Location not found", "Location not found"), lookUpPointAndPosition())
    }

    @Test
    fun belowApi33NoAddressEndsTheLookupAsNotFound() {
        // the blocking geocoder of older devices, finding no address in the open sea
        val sdk = Build.VERSION.SDK_INT
        // SDK_INT is forced to S_V2 (API 32) so the lookup takes the pre-33 geocoder path. finally
        // restores it so later tests in the run see the real value.
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", Build.VERSION_CODES.S_V2)
        try {
            assertEquals(listOf("Location not found", "Location not found"), lookUpPointAndPosition())
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", sdk)
        }
    }

    @Test
    fun withNoCachedFixTheScansGoOnToAFreshFix() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        shadowOf(geocoder).setFromLocation(listOf(addressAt(48.8584, 2.2945, "Champ de Mars, Paris")))
        val viewModel = LocationViewModel(tracker)

        viewModel.onAction(CollectLocationScansFlow)
        // no fix is cached, so the fresh one is asked for
        runUntil(null) { shadowOf(manager).getLocationUpdateListeners().isNotEmpty() }
        runUntil(fix(48.8584, 2.2945)) { viewModel.state.value.address.isNotEmpty() }
        assertEquals("Champ de Mars, Paris", viewModel.state.value.address)
    }
}
