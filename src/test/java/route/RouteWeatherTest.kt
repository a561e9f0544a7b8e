/*
 * Drives the weather screen under Robolectric against a local HTTP weather server, with geocoding
 * answered by the PlacesGeocoder shadow from a place list the tests fill. Before each test the
 * server's base URL is put in a system property and one place is seeded. The controller helper
 * sets connectivity, location permission and the device location switch before building the
 * activity, so each test must choose those flags up front. runUntil then pumps the main looper,
 * optionally feeding a GPS fix on each pass, until a condition holds. restore stops the server,
 * drops the property and the places, and rolls back app state.
 */
package route

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.widget.TextView
import ads.AdsTestSetup
import com.elranix.gps.navigation.live.map.voice.translator.R
import com.elranix.gps.navigation.live.map.voice.translator.configurations.FetchLocationAddressService
import com.elranix.gps.navigation.live.map.voice.translator.route_screens.WeatherActivity
import config.AppStateSnapshot
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import standin.WeatherServer

/** The other version's weather screen against the running weather stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PlacesGeocoder::class])
class RouteWeatherTest {
    private val app = RuntimeEnvironment.getApplication()
    private val manager = app.getSystemService(LocationManager::class.java)
    /**
     * Started as the test instance is built, so each test method gets its own running server. A
     * test may stop it early to make the host unreachable.
     */
    private val server = WeatherServer().start()
    /**
     * Taken at construction, before any screen runs, so restore can roll back whatever app state
     * the screen changed during the test.
     */
    private val state = AppStateSnapshot()

    @Before
    fun pointAtStandIn() {
        // Set before any activity is built so that the screen's weather requests reach this
        // server.
        System.setProperty("weather.base.url", server.baseUrl)
        // This is the only place the geocoder shadow can resolve. It is the place a search for
        // "cairo" finds, and restore clears it so places never pile up across tests.
        PlacesGeocoder.places.add(PlacesGeocoder.place("Tahrir Square, Cairo", 30.0444, 31.2357))
    }

    @After
    fun restore() {
        server.stop()
        System.clearProperty("weather.base.url")
        PlacesGeocoder.places.clear()
        // Undoes global app state the screen may have written, so later tests start from the same
        // values.
        state.restore()
    }

    /**
     * For tests that only vary connectivity; permission and the location switch stay on.
     */
    private fun start(online: Boolean = true): WeatherActivity = controller(online).get()

    /**
     * Connectivity, permission and the provider and location switches must all be set before
     * setup(), because setup() runs create, start and resume, and the screen reacts to these
     * settings while starting. Setting them afterwards would not affect the first start.
     */
    private fun controller(online: Boolean = true, allowed: Boolean = true, gps: Boolean = true): ActivityController<WeatherActivity> {
        AdsTestSetup.connectivity(app, online)
        if (allowed) shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        // location off (each context has its own LocationManager; this setting is the device's)
        shadowOf(manager).setLocationEnabled(gps)
        return Robolectric.buildActivity(WeatherActivity::class.java).setup()
    }

    /**
     * Polls for at most 8 seconds of wall time because the weather request completes off the main
     * thread. Each pass re-sends the fix (when given), idles the main looper to deliver callbacks,
     * and sleeps 10 ms so background work can progress. It ends with assertTrue, so a condition
     * still false at the deadline fails the test.
     */
    private fun runUntil(feed: Location? = null, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 8000
        while (!done() && System.currentTimeMillis() < end) {
            // The fix is re-stamped with the current elapsed-realtime clock on every pass, so each
            // delivery carries a fresh timestamp.
            if (feed != null) shadowOf(manager).simulateLocation(feed.apply { elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos() })
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue(done())
    }

    private fun WeatherActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * Takes the same path a user does: fill the address field, then tap the search icon.
     */
    private fun WeatherActivity.search(address: String) {
        addressInput.setText(address)
        findViewById<View>(R.id.iv_search).performClick()
    }

    @Test
    fun thePositionShowsTheWeatherOfTheNearestPlace() {
        // The screen fills its fields only after a fix arrives. The expected numbers are what the
        // local server answers with, and the Fahrenheit value follows from Celsius: 14.6 × 9/5 +
        // 32 = 58.28.
        val activity = start()
        val london = Location(LocationManager.GPS_PROVIDER).apply { latitude = 51.47; longitude = -0.45 }
        runUntil(london) { activity.text(R.id.tv_temp_cel).isNotEmpty() }

        assertEquals("14.6° C", activity.text(R.id.tv_temp_cel))
        assertEquals("58.28° F", activity.text(R.id.tv_temp_farn))
        assertEquals("BROKEN CLOUDS", activity.text(R.id.tv_description))
        // The values are wind, humidity, pressure with its unit, and cloudiness, in that order.
        assertEquals(listOf("4.1", "72", "1012 hPa", "75"),
            listOf(R.id.tv_wind, R.id.tv_humidity, R.id.tv_pressure, R.id.tv_cloudiness).map { activity.text(it) })
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.weather_icon_layout).visibility)
        // the address of the position is asked of the address service
        assertEquals(51.47, shadowOf(activity).nextStartedService.getParcelableExtra<Location>(
            "com.elranix.gps.navigation.live.map.voice.translator.LOCATION_DATA_EXTRA")!!.latitude, 1e-9)
    }

    @Test
    fun aSearchedAddressShowsItsWeather() {
        val activity = start()
        // The search resolves "cairo" to the seeded place through the geocoder shadow, then asks
        // the server for the weather there.
        activity.search("cairo")
        runUntil { activity.text(R.id.tv_temp_cel).isNotEmpty() }

        assertEquals("31.5° C", activity.text(R.id.tv_temp_cel))
        assertEquals("CLEAR SKY", activity.text(R.id.tv_description))
    }

    @Test
    fun anUnreachableServerShowsTheErrorAndClearsTheFetchFlag() {
        val activity = start()
        // Stopping the server after the screen has started makes the next weather request fail to
        // connect. runUntil waits for the resulting toast.
        server.stop()
        activity.search("cairo")
        runUntil { ShadowToast.getTextOfLatestToast()?.contains("Failed to connect") == true }

        // After the failure the "key-weather" preference must be false, and the weather icon
        // layout must stay hidden.
        assertFalse(activity.pref.getBoolean("key-weather"))
        assertEquals(View.GONE, activity.findViewById<View>(R.id.weather_icon_layout).visibility)
    }

    @Test
    fun offlineNoSearchIsMade() {
        val activity = start(online = false)
        // The toast is checked right after the click with no polling, so the offline refusal
        // happens synchronously.
        activity.search("cairo")

        assertEquals(app.getString(R.string.please_check_internet), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aDeclinedPermissionOrSettingsDialogIsNotAskedAgainOnResume() {
        // Built without permission, so the screen asks for it. Answering with a denial and then
        // pausing and resuming must leave the very same request object as the last one recorded,
        // which shows no second prompt was made.
        val denied = controller(allowed = false)
        val asked = shadowOf(denied.get()).lastRequestedPermission
        denied.get().onRequestPermissionsResult(104, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        denied.pause().resume()
        assertSame(asked, shadowOf(denied.get()).lastRequestedPermission)

        // With the location switch off, the screen raises a settings resolution. Idling lets that
        // asynchronous check finish before the request is read. After a cancel result and a
        // pause/resume, assertSame shows no new request was issued.
        val gpsOff = controller(gps = false)
        shadowOf(Looper.getMainLooper()).idle()
        val settings = shadowOf(gpsOff.get()).lastIntentSenderRequest
        assertNotNull(settings)
        gpsOff.get().onActivityResult(1, Activity.RESULT_CANCELED, null)
        gpsOff.pause().resume()
        shadowOf(Looper.getMainLooper()).idle()
        assertSame(settings, shadowOf(gpsOff.get()).lastIntentSenderRequest)
    }

    @Test
    fun anAddressAskedBeforeARotationIsShownAfterIt() {
        val controller = controller()
        controller.get().search("cairo")
        // Waits until the address request has been queued by the first screen instance.
        runUntil { shadowOf(controller.get()).peekNextStartedService() != null }
        // the old screen's request goes with it, unanswered
        shadowOf(controller.get()).nextStartedService
        // The recreated activity issues its own address request. Robolectric does not run intent
        // services on its own, so onHandleIntent is called directly, and idling delivers the
        // result to the new screen.
        val activity = controller.recreate().get()
        val request = shadowOf(activity).nextStartedService
        Robolectric.buildIntentService(FetchLocationAddressService::class.java, request).create().get().onHandleIntent(request)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("Tahrir Square, Cairo", activity.text(R.id.tv_address))
    }

    @Test
    fun aQuickPauseAndResumeStillEndTheUpdatesAtTheNextPause() {
        // The sequence is pause, then resume, then pause again, with the looper idled between
        // steps. A fix simulated after the final pause must not reach the screen, so its location
        // stays null.
        val controller = controller()
        shadowOf(Looper.getMainLooper()).idle()
        controller.pause().resume()
        shadowOf(Looper.getMainLooper()).idle()
        controller.pause()
        shadowOf(Looper.getMainLooper()).idle()
        shadowOf(manager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 51.47; longitude = -0.45; elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        })
        shadowOf(Looper.getMainLooper()).idle()

        assertNull(controller.get().location)
    }
}
