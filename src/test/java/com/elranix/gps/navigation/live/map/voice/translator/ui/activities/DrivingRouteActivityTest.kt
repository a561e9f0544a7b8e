/*
 * Exercises DrivingRouteActivity in several areas: the search box's clear icon, the navigate
 * action that opens directions in a browser custom tab, and the traffic mode chosen by the
 * "ForTraffic" extra, with its map, tap markers and geocoder search. It also covers the
 * permission-denied dialog and the offline and empty-input guards. Map tests grant fine location,
 * enable GPS and go online. runUntil then keeps feeding a fix and draining the main looper until a
 * condition holds or 5 s pass. Search results come from the shadow of the repository's Geocoder,
 * so each test decides what a lookup returns.
 */
package com.elranix.gps.navigation.live.map.voice.translator.ui.activities

import android.Manifest
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.location.Address
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import ads.AdsTestSetup
import androidx.browser.customtabs.CustomTabsIntent
import com.elranix.gps.navigation.live.map.voice.translator.R
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.bottomsheet.BottomSheetDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class DrivingRouteActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    private val manager = app.getSystemService(LocationManager::class.java)

    private fun start(extra: String? = null): DrivingRouteActivity {
        val intent = Intent(app, DrivingRouteActivity::class.java)
        // Without an extra the activity opens in its default search mode. "ForTraffic" switches it
        // to the traffic map.
        if (extra != null) intent.putExtra("extra", extra)
        return Robolectric.buildActivity(DrivingRouteActivity::class.java, intent).setup().get()
    }

    /** Runs the main looper, feeding the GPS a fix, until done. */
    private fun runUntil(done: () -> Boolean) {
        val fix = Location(LocationManager.GPS_PROVIDER).apply { latitude = 30.0444; longitude = 31.2357 }
        val end = System.currentTimeMillis() + 5000
        while (!done() && System.currentTimeMillis() < end) {
            // The timestamp is renewed on every pass so each simulated fix is current when it is
            // sent.
            fix.elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
            shadowOf(manager).simulateLocation(fix)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /** The traffic screen with its map set up around the fed position. */
    private fun trafficWithMap(): Pair<DrivingRouteActivity, GoogleMap> {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        AdsTestSetup.connectivity(app, true)
        val activity = start("ForTraffic")
        // The first marker appearing shows that the map has been set up around the fed fix.
        runUntil { activity.mapController.map?.markers?.isNotEmpty() == true }
        // If 5 s ran out with no marker, map is still null and the !! fails the test here.
        return activity to activity.mapController.map!!
    }

    private fun geocoderAnswers(activity: DrivingRouteActivity, vararg addresses: Address) =
        shadowOf(activity.routeViewModel.repository.geocoder).setFromLocation(addresses.toList())

    private fun touch(view: View, x: Float, y: Float) {
        val time = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0))
    }

    @Test
    fun theSearchBoxShowsItsCloseIconWhenNotBlankAndTheIconClearsIt() {
        val activity = start()
        val search = activity.routeBinding.searchInput
        // Text made only of spaces counts as blank, so no close icon is shown.
        search.setText("  ")
        // Index 2 of the relative drawables is the end slot, where the close icon sits.
        assertNull(search.compoundDrawablesRelative[2])
        search.setText("Cairo Tower")
        assertNotNull(search.compoundDrawablesRelative[2])

        // The last pixel column lies inside the end drawable, so this touch lands on the close
        // icon.
        touch(search, search.width - 1f, search.height / 2f)
        assertEquals("", search.text.toString())
        assertNull(search.compoundDrawablesRelative[2])
    }

    @Test
    fun navigateOpensDirectionsToTheTypedPlaceInTheBrowserWithoutTheMapsApp() {
        // A browser that accepts https VIEW intents is installed and no maps app is, so the
        // directions link must go through the browser.
        val browser = ComponentName("org.example.browser", "org.example.browser.Browse")
        shadowOf(app.packageManager).addActivityIfNotPresent(browser)
        shadowOf(app.packageManager).addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_DEFAULT)
            addDataScheme("https")
        })
        AdsTestSetup.connectivity(app, true)
        val activity = start()
        activity.routeBinding.searchInput.setText("Cairo Tower")
        activity.routeBinding.actionButton.performClick()
        // nextStartedActivity pops the first intent started, which here is the directions link.
        val directions = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, directions.action)
        // The typed place is URL-encoded into the destination, so its space becomes %20.
        assertEquals(
            "https://www.google.com/maps/dir/?api=1&destination=Cairo%20Tower&travelmode=driving&dir_action=navigate",
            directions.dataString
        )
        // a custom tab of that browser
        assertTrue(directions.hasExtra(CustomTabsIntent.EXTRA_SESSION))
    }

    @Test
    fun trafficMapHasTheTrafficLayerAndATapPutsAMarker() {
        val (activity, map) = trafficWithMap()
        assertTrue(map.isTrafficEnabled)
        assertEquals(activity.getString(R.string.traffic_finder), activity.routeBinding.toolbar.title.text.toString())
        assertEquals(View.VISIBLE, activity.routeBinding.mapContainer.visibility)
        // the frame of the map waits for a found place
        assertEquals(View.GONE, activity.routeBinding.card.visibility)
        // The tap goes to the fragment's own view, which is where the map receives touches.
        val view = activity.supportFragmentManager.findFragmentById(R.id.trafficMap)!!.requireView()
        // The point is 100 px east of the centred fix, so the new marker's longitude must exceed
        // 31.2357.
        touch(view, view.width / 2f + 100, view.height / 2f)
        // Idling runs any work the tap posted before the markers are counted.
        shadowOf(Looper.getMainLooper()).idle()
        // Still exactly one marker: the tapped one replaces the marker at the fix.
        assertEquals(1, map.markers.size)
        assertTrue(map.markers[0].position.longitude > 31.2357)
    }

    @Test
    fun aSearchedAddressIsShownAsAMarkerWithTheCameraOnIt() {
        val (activity, map) = trafficWithMap()
        val eiffel = LatLng(48.8584, 2.2945)
        // The geocoder answers with a single Address that carries only coordinates.
        geocoderAnswers(activity, Address(Locale.US).apply { latitude = eiffel.latitude; longitude = eiffel.longitude })
        activity.routeBinding.searchInput.setText("Eiffel Tower")
        activity.routeBinding.actionButton.performClick()
        // Geocoding finishes asynchronously, so the test waits until the only marker sits at the
        // result.
        runUntil { map.markers.singleOrNull()?.position == eiffel }

        assertEquals(eiffel, map.markers.single().position)
        assertEquals(eiffel, map.cameraPosition.target)
        assertEquals(View.VISIBLE, activity.routeBinding.card.visibility)
        // Once the search ends, the progress bar and the action button swap back.
        assertEquals(View.GONE, activity.routeBinding.progressBar.visibility)
        assertEquals(View.VISIBLE, activity.routeBinding.actionButton.visibility)
    }

    @Test
    fun anAddressNotFoundIsToldEachTime() {
        val (activity, _) = trafficWithMap()
        // With no addresses, every search fails.
        geocoderAnswers(activity)
        for (place in listOf("Nowhere", "Nowhere else")) {
            // Clearing toasts makes the wait below see only this search's toast. Without it, the
            // second pass would succeed on the first pass's toast.
            ShadowToast.reset()
            activity.routeBinding.searchInput.setText(place)
            activity.routeBinding.actionButton.performClick()
            runUntil { ShadowToast.getTextOfLatestToast() != null }
            assertEquals("Location not found", ShadowToast.getTextOfLatestToast())
            // The button returns after every failure, so another search can start.
            assertEquals(View.VISIBLE, activity.routeBinding.actionButton.visibility)
            assertEquals(View.GONE, activity.routeBinding.progressBar.visibility)
        }
    }

    @Test
    fun aDeniedLocationPermissionShowsTheCodesDialog() {
        // No permission is granted here, so the activity requests it as it starts.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        val activity = start("ForTraffic")
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, request.requestedPermissions.single())
        // -1 is PERMISSION_DENIED, the answer for the single requested permission.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(-1))
        shadowOf(Looper.getMainLooper()).idle()

        val dialog = ShadowDialog.getLatestDialog() as BottomSheetDialog
        assertTrue(dialog.isShowing)
        assertEquals(activity.getString(R.string.str_see_near_location), dialog.findViewById<TextView>(R.id.text_title)!!.text.toString())
        // Without the permission the map is never set up.
        assertNull(activity.mapController.map)
    }

    @Test
    fun navigateWithoutAConnectionOrPlaceOnlyTellsWhy() {
        // Offline, the click only shows the no-internet toast.
        AdsTestSetup.connectivity(app, false)
        val activity = start()
        activity.routeBinding.searchInput.setText("Cairo Tower")
        activity.routeBinding.actionButton.performClick()
        assertEquals(activity.getString(R.string.no_internet), ShadowToast.getTextOfLatestToast())

        AdsTestSetup.connectivity(app, true)
        // A blank place sets the field's error instead of navigating.
        activity.routeBinding.searchInput.setText(" ")
        activity.routeBinding.actionButton.performClick()
        assertEquals(activity.getString(R.string.id_enter_val), activity.routeBinding.searchInput.error)
        // Null means neither click above started any activity.
        assertNull(shadowOf(activity).nextStartedActivity)
    }
}
