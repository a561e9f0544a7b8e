/*
 * Tests the my-location and traffic map screen, choosing its mode with the fromMyLoc extra and
 * feeding GPS fixes through the LocationManager shadow. controller seeds the geocoder place,
 * grants permission and sets the location switch before setup, then idles so the map and first
 * callbacks settle. Addresses come from running FetchLocationAddressService by hand on the request
 * the screen started, so each queued request must be popped or run in order. Bookmarks are checked
 * in the Room data reached through the app component.
 */
package route

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.os.SystemClock
import android.speech.RecognizerIntent
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import app.component.ComponentProvider
import app.location.AppComponentImpl
import app.location2.AreaRepository
import com.elranix.gps.navigation.live.map.voice.translator.R
import com.elranix.gps.navigation.live.map.voice.translator.configurations.FetchLocationAddressService
import com.elranix.gps.navigation.live.map.voice.translator.route_screens.TrafficLocatorActivity
import com.elranix.gps.navigation.live.map.voice.translator.route_screens.MainActivity
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The other version's my-location / traffic screen, fed positions through the LocationManager shadow. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PlacesGeocoder::class])
class TrafficLocatorActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    private val manager = app.getSystemService(LocationManager::class.java)
    /**
     * The only place the geocoder shadow can resolve. It is added on every controller call and
     * cleared after each test.
     */
    private val cairo = PlacesGeocoder.place("1 Tahrir Square, Cairo", 30.0444, 31.2357)

    @After
    fun clearPlaces() = PlacesGeocoder.places.clear()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Polls like the weather test's helper but for 5 seconds, then asserts, so a condition still
     * false at the deadline fails the test.
     */
    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!done() && System.currentTimeMillis() < end) {
            idle()
            Thread.sleep(10)
        }
        assertTrue(done())
    }

    private fun start(myLocation: Boolean = true): TrafficLocatorActivity = controller(myLocation).get()

    /**
     * As with the weather screen, permission and switch state must be set before setup() starts
     * the activity. The trailing idle runs posted work such as map readiness before the test
     * continues.
     */
    private fun controller(myLocation: Boolean = true, allowed: Boolean = true, gps: Boolean = true): ActivityController<TrafficLocatorActivity> {
        PlacesGeocoder.places.add(cairo)
        if (allowed) shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        // location off (each context has its own LocationManager; this setting is the device's)
        shadowOf(manager).setLocationEnabled(gps)
        val intent = Intent(app, TrafficLocatorActivity::class.java).putExtra("fromMyLoc", myLocation)
        return Robolectric.buildActivity(TrafficLocatorActivity::class.java, intent).setup().also { idle() }
    }

    /** Runs the address service the screen started, as the system would. */
    private fun TrafficLocatorActivity.runAddressService() {
        // Pops the oldest started service and checks it is the address service, so a stray request
        // cannot be run in its place. Robolectric does not execute intent services itself, so
        // onHandleIntent is called directly, and idling then delivers its result to the screen.
        val request = shadowOf(this).nextStartedService
        assertEquals(FetchLocationAddressService::class.java.name, request.component!!.className)
        Robolectric.buildIntentService(FetchLocationAddressService::class.java, request).create().get().onHandleIntent(request)
        idle()
    }

    /**
     * Sends a down and an up 50 ms apart at the map view's center, shifted dx pixels sideways,
     * which the map treats as a tap.
     */
    private fun TrafficLocatorActivity.tapMap(dx: Float) {
        val view = supportFragmentManager.findFragmentById(R.id.map)!!.requireView()
        val time = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, view.width / 2f + dx, view.height / 2f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, view.width / 2f + dx, view.height / 2f, 0))
    }

    private fun TrafficLocatorActivity.markers() = googleMap.markers.map { it.position }

    /**
     * Picks the seeded place and resolves its address, so share and bookmark have an address to
     * use.
     */
    private fun pickedCairo() = start().apply {
        onMapClick(LatLng(cairo.latitude, cairo.longitude))
        runAddressService()
    }

    @Test
    fun aLivePositionIsMarkedAndItsAddressShown() {
        val activity = start()
        val fix = Location(LocationManager.GPS_PROVIDER).apply { latitude = cairo.latitude; longitude = cairo.longitude }
        // The same fix is re-stamped and re-sent on every pass until the screen starts its address
        // request. The fix also places the single marker and sets the camera to zoom 15.
        waitFor {
            fix.elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
            shadowOf(manager).simulateLocation(fix)
            shadowOf(activity).peekNextStartedService() != null
        }
        activity.runAddressService()

        assertEquals("1 Tahrir Square, Cairo", activity.addressText.text.toString())
        assertEquals(View.GONE, activity.addressProgress.visibility)
        assertEquals(listOf(LatLng(cairo.latitude, cairo.longitude)), activity.markers())
        assertEquals(15f, activity.googleMap.cameraPosition.zoom)
    }

    @Test
    fun aTapPicksThePointAndStopsTheLiveUpdates() {
        val activity = start()
        // A tap 120 pixels off center picks a point. Its marker, the screen's currentLocation and
        // the location sent to the address service all agree.
        activity.tapMap(120f)

        val picked = activity.markers().single()
        assertNotEquals(0.0, picked.longitude)
        assertEquals(picked.longitude, activity.currentLocation.longitude, 1e-9)
        val sent = shadowOf(activity).nextStartedService.getParcelableExtra<Location>(
            "com.elranix.gps.navigation.live.map.voice.translator.LOCATION_DATA_EXTRA")!!
        assertEquals(picked.latitude, sent.latitude, 1e-9)
        // a later fix no longer moves the point
        shadowOf(manager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = 10.0; longitude = 10.0 })
        idle()
        assertEquals(listOf(picked), activity.markers())
    }

    @Test
    fun aSpokenAddressIsSearchedAndMarked() {
        val activity = start()
        // The voice button starts speech recognition for a result. receiveResult hands back one
        // spoken phrase, which fills the address field.
        activity.findViewById<View>(R.id.iv_voice).performClick()
        val asked = shadowOf(activity).nextStartedActivityForResult
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, asked.intent.action)
        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK,
            Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, arrayListOf("tahrir square")))
        assertEquals("tahrir square", activity.addressInput.text.toString())

        // Find geocodes the phrase asynchronously to the seeded place, and running the address
        // service then shows that place's address line.
        activity.findViewById<View>(R.id.btn_find).performClick()
        waitFor { activity.markers().isNotEmpty() }
        assertEquals(listOf(LatLng(cairo.latitude, cairo.longitude)), activity.markers())
        activity.runAddressService()
        assertEquals("1 Tahrir Square, Cairo", activity.addressText.text.toString())
    }

    @Test
    fun anUnknownOrEmptyAddressIsRefused() {
        val activity = start()
        // Empty input is refused synchronously with a toast. An unknown name is refused only after
        // the lookup finds nothing, and no marker is placed.
        activity.findViewById<View>(R.id.btn_find).performClick()
        assertEquals(app.getString(R.string.enter_address), ShadowToast.getTextOfLatestToast())

        activity.addressInput.setText("Atlantis")
        activity.findViewById<View>(R.id.btn_find).performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == app.getString(R.string.enter_valid_address) }
        assertTrue(activity.markers().isEmpty())
    }

    @Test
    fun aBookmarkIsSavedInTheMainVersionsRoomData() {
        val activity = pickedCairo()
        // Saving with an empty name toasts and keeps the dialog open. The name " Home " is then
        // stored trimmed, and exactly one history row holds the address, bookmark flag and
        // coordinates.
        activity.findViewById<View>(R.id.bookmark_layout).performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.findViewById<Button>(R.id.btn_add_bookmark)!!.performClick()
        assertEquals(app.getString(R.string.enter_location_info), ShadowToast.getTextOfLatestToast())
        assertTrue(dialog.isShowing)

        dialog.findViewById<EditText>(R.id.et_location_info)!!.setText(" Home ")
        dialog.findViewById<Button>(R.id.btn_add_bookmark)!!.performClick()
        assertEquals(app.getString(R.string.location_saved), ShadowToast.getTextOfLatestToast())
        val component = (app as ComponentProvider).getComponent() as AppComponentImpl
        val row = runBlocking { (component.areaRepositoryProvider.get() as AreaRepository).getAllHistory().first() }.single()
        assertEquals(listOf("Home", "1 Tahrir Square, Cairo", "true"), listOf(row.title, row.anyDes, "${row.isBookmark}"))
        assertEquals(LatLng(cairo.latitude, cairo.longitude), row.latLng)
    }

    @Test
    fun theAddressIsSharedWithAMapLink() {
        val activity = pickedCairo()
        // The chooser wraps a SEND intent whose text is the address, a blank line, and a maps
        // link: q=30.0444,31.2357 from the picked point.
        activity.findViewById<View>(R.id.share_layout).performClick()

        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals("1 Tahrir Square, Cairo\n\nhttps://maps.google.com/maps?q=30.0444,31.2357", send.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun withoutAnAddressNothingIsSharedOrBookmarked() {
        val activity = start()
        activity.findViewById<View>(R.id.share_layout).performClick()
        assertEquals(app.getString(R.string.address_not_found), ShadowToast.getTextOfLatestToast())
        // Resetting the toast record makes the second assertion see a toast raised by bookmark
        // rather than the one from share.
        ShadowToast.reset()
        activity.findViewById<View>(R.id.bookmark_layout).performClick()
        assertEquals(app.getString(R.string.address_not_found), ShadowToast.getTextOfLatestToast())
        // !is also holds when no dialog was ever shown.
        assertTrue(ShadowDialog.getLatestDialog() !is AlertDialog)
        assertEquals(null, shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun mapTypesAreKeptPerModeAndTrafficModeShowsTraffic() {
        val activity = start()
        // In my-location mode, hybrid and then satellite are applied to the map, the satellite
        // label takes the light theme color, and traffic stays off.
        activity.findViewById<View>(R.id.hybrid_layout).performClick()
        assertEquals(GoogleMap.MAP_TYPE_HYBRID, activity.googleMap.mapType)
        activity.findViewById<View>(R.id.satellite_layout).performClick()
        assertEquals(GoogleMap.MAP_TYPE_SATELLITE, activity.googleMap.mapType)
        assertEquals(app.getColor(R.color.colorThemeLight), activity.findViewById<android.widget.TextView>(R.id.tv_satellite).currentTextColor)
        assertEquals(false, activity.googleMap.isTrafficEnabled)

        // the traffic mode keeps its own type, starting from terrain
        val traffic = start(myLocation = false)
        // A traffic-mode screen starts on terrain with traffic on and its own title. A later
        // my-location screen comes back on satellite, so each mode keeps its own map type across
        // instances.
        assertEquals(GoogleMap.MAP_TYPE_TERRAIN, traffic.googleMap.mapType)
        assertTrue(traffic.googleMap.isTrafficEnabled)
        assertEquals(app.getString(R.string.traffic_locator), traffic.findViewById<android.widget.TextView>(R.id.tv).text.toString())
        // my location comes back on satellite
        assertEquals(GoogleMap.MAP_TYPE_SATELLITE, start().googleMap.mapType)
    }

    @Test
    fun aPointWithoutAddressShowsTheServicesMessage() {
        val activity = start()
        // The place list is emptied after start, so the service's lookup finds nothing and the
        // screen shows the no-address text.
        PlacesGeocoder.places.clear()
        activity.onMapClick(LatLng(cairo.latitude, cairo.longitude))
        activity.runAddressService()

        assertEquals(app.getString(R.string.no_address_found), activity.addressText.text.toString())
    }

    @Test
    fun backFromTheTutorialOpensTheHomeScreen() {
        // Opened with isFromTutorial, back starts the home screen and finishes this one.
        val intent = Intent(app, TrafficLocatorActivity::class.java).putExtra("isFromTutorial", true)
        val activity = Robolectric.buildActivity(TrafficLocatorActivity::class.java, intent).setup().get()
        activity.onBackPressedDispatcher.onBackPressed()

        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun anAddressAskedBeforeARotationIsShownAfterIt() {
        val controller = controller()
        // Popping the first request leaves it unanswered. The recreated screen queues its own
        // request, and runAddressService runs that one, so the address appears on the new
        // instance.
        controller.get().onMapClick(LatLng(cairo.latitude, cairo.longitude))
        // the old screen's request goes with it, unanswered
        shadowOf(controller.get()).nextStartedService
        val activity = controller.recreate().get()
        activity.runAddressService()

        assertEquals("1 Tahrir Square, Cairo", activity.addressText.text.toString())
    }

    @Test
    fun aDeclinedPermissionOrSettingsDialogIsNotAskedAgainOnResume() {
        // The denied-permission and cancelled-settings cases are checked as in the weather test:
        // after pause and resume, the same request objects remain the last ones recorded.
        val denied = controller(allowed = false)
        val asked = shadowOf(denied.get()).lastRequestedPermission
        denied.get().onRequestPermissionsResult(104, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        denied.pause().resume()
        assertSame(asked, shadowOf(denied.get()).lastRequestedPermission)

        val gpsOff = controller(gps = false)
        val settings = shadowOf(gpsOff.get()).lastIntentSenderRequest
        assertNotNull(settings)
        gpsOff.get().onActivityResult(1, Activity.RESULT_CANCELED, null)
        gpsOff.pause().resume()
        idle()
        assertSame(settings, shadowOf(gpsOff.get()).lastIntentSenderRequest)
    }

    @Test
    fun aQuickPauseAndResumeStillEndTheUpdatesAtTheNextPause() {
        val controller = controller()
        // The sequence is pause, resume, then pause again. A fix arriving after that last pause
        // must not be delivered, so currentLocation stays null.
        controller.pause().resume()
        idle()
        controller.pause()
        idle()
        val fix = Location(LocationManager.GPS_PROVIDER).apply { latitude = cairo.latitude; longitude = cairo.longitude }
        shadowOf(manager).simulateLocation(fix.apply { elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos() })
        idle()

        assertNull(controller.get().currentLocation)
    }
}
