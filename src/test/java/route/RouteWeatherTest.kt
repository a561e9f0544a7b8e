package route

import android.Manifest
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.widget.TextView
import ads.AdsTestSetup
import com.elranix.gps.navigation.live.map.voice.translator.R
import com.elranix.gps.navigation.live.map.voice.translator.route_screens.WeatherActivity
import config.AppStateSnapshot
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import standin.WeatherServer

/** The other version's weather screen against the running weather stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PlacesGeocoder::class])
class RouteWeatherTest {
    private val app = RuntimeEnvironment.getApplication()
    private val manager = app.getSystemService(LocationManager::class.java)
    private val server = WeatherServer().start()
    private val state = AppStateSnapshot()

    @Before
    fun pointAtStandIn() {
        System.setProperty("weather.base.url", server.baseUrl)
        PlacesGeocoder.places.add(PlacesGeocoder.place("Tahrir Square, Cairo", 30.0444, 31.2357))
    }

    @After
    fun restore() {
        server.stop()
        System.clearProperty("weather.base.url")
        PlacesGeocoder.places.clear()
        state.restore()
    }

    private fun start(online: Boolean = true): WeatherActivity {
        AdsTestSetup.connectivity(app, online)
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        return Robolectric.buildActivity(WeatherActivity::class.java).setup().get()
    }

    private fun runUntil(feed: Location? = null, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 8000
        while (!done() && System.currentTimeMillis() < end) {
            if (feed != null) shadowOf(manager).simulateLocation(feed.apply { elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos() })
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue(done())
    }

    private fun WeatherActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun WeatherActivity.search(address: String) {
        addressInput.setText(address)
        findViewById<View>(R.id.iv_search).performClick()
    }

    @Test
    fun thePositionShowsTheWeatherOfTheNearestPlace() {
        val activity = start()
        val london = Location(LocationManager.GPS_PROVIDER).apply { latitude = 51.47; longitude = -0.45 }
        runUntil(london) { activity.text(R.id.tv_temp_cel).isNotEmpty() }

        assertEquals("14.6° C", activity.text(R.id.tv_temp_cel))
        assertEquals("58.28° F", activity.text(R.id.tv_temp_farn))
        assertEquals("BROKEN CLOUDS", activity.text(R.id.tv_description))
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
        activity.search("cairo")
        runUntil { activity.text(R.id.tv_temp_cel).isNotEmpty() }

        assertEquals("31.5° C", activity.text(R.id.tv_temp_cel))
        assertEquals("CLEAR SKY", activity.text(R.id.tv_description))
    }

    @Test
    fun anUnreachableServerShowsTheErrorAndClearsTheFetchFlag() {
        val activity = start()
        server.stop()
        activity.search("cairo")
        runUntil { ShadowToast.getTextOfLatestToast()?.contains("Failed to connect") == true }

        assertFalse(activity.pref.getBoolean("key-weather"))
        assertEquals(View.GONE, activity.findViewById<View>(R.id.weather_icon_layout).visibility)
    }

    @Test
    fun offlineNoSearchIsMade() {
        val activity = start(online = false)
        activity.search("cairo")

        assertEquals(app.getString(R.string.please_check_internet), ShadowToast.getTextOfLatestToast())
    }
}
