/*
 * Drives WeatherActivity under Robolectric against a WeatherServer started for each test. The
 * tests check what the screen shows for a GPS fix, a typed or spoken city, unit and tab switches,
 * server and connection errors, no network, missing permission and an ad row with no ad. Each test
 * builds the activity through started(), then uses runUntil to pump the main looper while network
 * and image work runs on other threads, re-feeding a location fix until the expected city appears.
 * @Before sets process-wide state (a system property, the default time zone, the native-ad
 * registry and AppState's native flag), and @After puts it back, so tests don't leak into one
 * another.
 */
package com.elranix.gps.navigation.live.map.voice.translator.ui.activities.weather

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.speech.RecognizerIntent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ads.AdsTestSetup
import app.ads.controller.NativeAdControllerRegistry
import app.weather.SearchEditorActionListener
import app.ui.WeatherRowHolder
import app.ui.NativeAdHolder
import com.elranix.gps.navigation.live.map.voice.translator.R
import com.elranix.gps.navigation.live.map.voice.translator.domain.models.WeatherModel
import config.AppState
import java.util.TimeZone
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import route.gpsFix
import standin.WeatherServer

/** The weather screen as the user drives it, against the running weather stand-in. */
@RunWith(RobolectricTestRunner::class)
class WeatherActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    private val manager = app.getSystemService(LocationManager::class.java)
    /**
     * JUnit makes a new instance for each test method, so every test gets its own freshly started
     * server, which stopStandIn stops.
     */
    private val server = WeatherServer().start()
    private val zone = TimeZone.getDefault()
    private val nativeEnabled = AppState.weatherNativeEnable

    @Before
    fun pointAtStandIn() {
        // The URL of this test's server goes into the property before started() builds the
        // activity.
        System.setProperty("weather.base.url", server.baseUrl)
        // Sunrise and sunset are formatted in the default zone, so fixing it at UTC keeps "06:10"
        // and "07:40" the same on any machine.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"))
        // the screen's adapter registers a fresh shared native-ad controller
        NativeAdControllerRegistry.entries.clear()
        // Switched on so the screen's list handles native-ad rows, which
        // theAdRowWithoutAnAdIsEmptiedAndHidden relies on.
        AppState.weatherNativeEnable = true
    }

    @After
    fun stopStandIn() {
        server.stop()
        System.clearProperty("weather.base.url")
        TimeZone.setDefault(zone)
        NativeAdControllerRegistry.entries.clear()
        AppState.weatherNativeEnable = nativeEnabled
    }

    private fun fix(lat: Double, lon: Double) = gpsFix(lat, lon)

    /**
     * Polls for up to 8000 ms. Each pass checks done, re-sends feed through the shadow
     * LocationManager if one is given (so a listener registered late still gets a fix), runs
     * everything queued on the main looper and sleeps 10 ms so background threads can progress. On
     * timeout it returns quietly, and the caller's assertions then report what is on screen.
     */
    private fun runUntil(feed: Location? = null, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 8000
        while (!done() && System.currentTimeMillis() < end) {
            if (feed != null) shadowOf(manager).simulateLocation(feed)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /**
     * Connectivity and the fine-location grant are set before the activity is built because its
     * start-up reacts to them: offline opens the no-internet dialog, and a denial makes it ask for
     * permission. The GPS provider is always on, and setup() runs the activity through create,
     * start and resume.
     */
    private fun started(online: Boolean = true, permission: Boolean = true): WeatherActivity {
        AdsTestSetup.connectivity(app, online)
        if (permission) shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        else shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        return Robolectric.buildActivity(WeatherActivity::class.java).setup().get()
    }

    /**
     * Waits until the city label reads exactly city, e.g. "LONDON, GB", feeding the fix meanwhile.
     */
    private fun WeatherActivity.shown(city: String, feed: Location? = null) =
        runUntil(feed) { binding.bioText.text.toString() == city }

    /**
     * Fills the search field and fires the keyboard's search action, as a user pressing search
     * would.
     */
    private fun WeatherActivity.search(city: String) {
        binding.searchInput.setText(city)
        binding.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
    }

    /**
     * The current temperature is held in the view bound as separatorFive.
     */
    private val WeatherActivity.temperature get() = (binding.separatorFive as TextView).text.toString()

    @Test
    fun currentPositionShowsTheWeatherOfTheNearestPlace() {
        val activity = started()
        activity.shown("LONDON, GB", fix(51.47, -0.45))
        val b = activity.binding

        assertEquals("14°C", activity.temperature)
        assertEquals("BROKEN CLOUDS", (b.placeholder as TextView).text.toString())
        assertEquals("Wind\n4.1 ms", (b.separatorSix as TextView).text.toString())
        assertEquals("Humidity\n72 %", b.emptyText.text.toString())
        assertEquals("Sunrise\n06:10", (b.separatorOne as TextView).text.toString())
        assertEquals("Sunset\n07:40", (b.separatorTwo as TextView).text.toString())
        // The icon image arrives asynchronously, so the test waits for a drawable before asserting
        // it.
        runUntil { b.avatarImage.drawable != null }
        assertNotNull(b.avatarImage.drawable)
        // A hidden hint means no error or prompt is shown.
        assertEquals(View.GONE, b.hintText.visibility)
        // what the screen keeps and has no view for
        val weather = activity.weatherModel!!
        assertEquals(R.drawable.ic_scattered_clouds, weather.icon)
        assertEquals("1012", weather.pressure)
        assertEquals("13.9", weather.feelsLike)
        assertEquals("10", weather.visibility)
    }

    @Test
    fun aTypedCityShowsItsOwnWeather() {
        val activity = started()
        activity.shown("LONDON, GB", fix(51.47, -0.45))

        // A lowercase query still yields "CAIRO, EG" in the label.
        activity.search("cairo")
        activity.shown("CAIRO, EG")

        assertEquals("31°C", activity.temperature)
        assertEquals("CLEAR SKY", (activity.binding.placeholder as TextView).text.toString())
        assertEquals("Humidity\n28 %", activity.binding.emptyText.text.toString())
    }

    @Test
    fun aTypedCityListsItsForecastTodayAndOneRowADayOnWeek() {
        val activity = started()
        activity.shown("LONDON, GB", fix(51.47, -0.45))
        // London's temperatures are kept so the test can show that the Cairo search replaces the
        // list instead of leaving it.
        val london = activity.forecastList.map { it.temp }
        assertEquals(40, london.size)

        activity.search("Cairo")
        activity.shown("CAIRO, EG")
        val rows = activity.forecastList
        assertEquals(40, rows.size)
        assertTrue(rows.map { it.temp } != london)
        val list = activity.binding.groupHost as RecyclerView
        // Gives the binding of the row bound at a position, or null while that row is not laid
        // out.
        val row = { position: Int -> (list.findViewHolderForAdapterPosition(position) as WeatherRowHolder?)?.binding }
        // Waits until row 0 is bound with Cairo's first temperature, because the list is bound
        // only as the main looper runs.
        runUntil { row(0)?.tempText?.text == rows[0].temp }
        assertEquals(40, list.adapter!!.itemCount)
        assertEquals(rows[0].time, row(0)!!.timeText.text.toString())

        // Week: the first entry of each day, shown by its date
        activity.binding.separatorFour.performClick()
        // Comparing with distinct() checks that exactly one flagged row exists per date, in the
        // same day order as the full list.
        val days = rows.filter { it.isWeekly }
        assertEquals(rows.map { it.date }.distinct(), days.map { it.date })
        // Both conditions are needed, because the item count can change before row 1 is rebound
        // with its date text.
        runUntil { list.adapter!!.itemCount == days.size && row(1)?.timeText?.text == days[1].dateTimeFormatted }
        assertEquals(days.size, list.adapter!!.itemCount)
        assertEquals(days[0].dateTimeFormatted, row(0)!!.timeText.text.toString())

        // nameText switches to °F, so the weekly rows now show tempF.
        activity.binding.nameText.performClick()
        runUntil { row(0)?.tempText?.text == days[0].tempF }
        assertEquals(days[1].tempF, row(1)!!.tempText.text.toString())
    }

    @Test
    fun aSpokenCityComesBackThroughTheSpeechLauncher() {
        val activity = started()
        activity.shown("LONDON, GB", fix(51.47, -0.45))

        // The header image starts speech recognition, and the test reads back the intent the
        // activity started for a result.
        activity.binding.headerBinding.image.performClick()
        val asked = shadowOf(activity).nextStartedActivityForResult
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, asked.intent.action)
        // The result is padded with spaces and still leads to "TOKYO, JP".
        val spoken = Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, arrayListOf(" Tokyo "))
        // receiveResult hands the data back with RESULT_OK, as the recognizer would.
        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, spoken)
        activity.shown("TOKYO, JP")

        assertEquals("26°C", activity.temperature)
    }

    @Test
    fun theUnitChipsSwitchBetweenCelsiusAndFahrenheit() {
        val activity = started()
        // No fix is fed here, so a search alone fills the screen.
        activity.search("Reykjavik")
        activity.shown("REYKJAVIK, IS")
        // -2.6 °C is cut toward zero; °F comes from the uncut value, 27.32
        assertEquals("-2°C", activity.temperature)

        activity.binding.nameText.performClick()
        // Converting the cut value would give -2 × 9/5 + 32 = 28.4, shown as 28, so seeing 27
        // proves the conversion starts from -2.6.
        assertEquals("27°F", activity.temperature)
        // The list adapter follows the same switch, so the forecast rows change units along with
        // the header.
        assertTrue(activity.weatherAdapter.isTemperatureInFahrenheit)

        // emailText goes back to °C, and bannerImage is a second control for °F.
        activity.binding.emailText.performClick()
        assertEquals("-2°C", activity.temperature)

        activity.binding.bannerImage.performClick()
        assertEquals("27°F", activity.temperature)
    }

    @Test
    fun doneOnABlankSearchFieldShowsNoSpinner() {
        val activity = started()
        activity.shown("LONDON, GB", fix(51.47, -0.45))
        // Two spaces count as a blank query.
        activity.binding.searchInput.setText("  ")
        // The listener is built directly and given IME_ACTION_DONE with no key event. The spinner
        // staying GONE shows that a blank query starts no loading.
        SearchEditorActionListener(activity.binding, activity).onEditorAction(activity.binding.searchInput, EditorInfo.IME_ACTION_DONE, null)
        assertEquals(View.GONE, activity.binding.loadingSpinner.visibility)
    }

    @Test
    fun anUnknownCityShowsTheServersMessage() {
        val activity = started()
        activity.search("Atlantis")
        // The server's error text goes into the hint, the overlay stays INVISIBLE and no model is
        // kept.
        runUntil { activity.binding.hintText.visibility == View.VISIBLE }

        assertTrue(activity.binding.hintText.text.toString(), "city not found" in activity.binding.hintText.text)
        assertEquals(View.INVISIBLE, activity.binding.overlay.visibility)
        assertNull(activity.weatherModel)
    }

    @Test
    fun anUnreachableServerShowsTheClientsMessage() {
        val activity = started()
        // Stopping the server after start-up makes the search's connection fail, so the hint
        // carries the client's own message instead of one from the server.
        server.stop()
        activity.search("Paris")
        runUntil { activity.binding.hintText.visibility == View.VISIBLE }

        assertTrue(activity.binding.hintText.text.toString(), "Failed to connect" in activity.binding.hintText.text)
    }

    @Test
    fun offlineTheNoInternetDialogOpens() {
        val activity = started(online = false)
        // Drains the queued start-up work so the dialog has been shown before it is checked.
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(activity.noInternetDialog.isShowing)
        assertEquals(activity.getString(R.string.network_error), activity.binding.hintText.text.toString())
    }

    @Test
    fun withoutPermissionTheScreenAsksAndLoadsOnceGranted() {
        val activity = started(permission = false)
        assertEquals(activity.getString(R.string.enable_location), activity.binding.hintText.text.toString())
        // lastRequestedPermission records the runtime request the screen made while starting.
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, request.requestedPermissions[0])

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // Robolectric doesn't deliver a permission result by itself, so the grant is made first
        // and the callback is called by hand. The screen then loads from the fix.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        activity.shown("PARIS, FR", fix(48.85, 2.35))

        assertEquals("17°C", activity.temperature)
    }

    @Test
    fun theAdRowWithoutAnAdIsEmptiedAndHidden() {
        val activity = started()
        activity.shown("LONDON, GB", fix(51.47, -0.45))
        val list = activity.binding.groupHost as RecyclerView

        // the ad stand-in has no fill
        activity.weatherAdapter.submitList(listOf(WeatherModel(isAd = true)))
        // Gives the holder of the first child view, or null until the list has laid it out.
        val row = { list.getChildAt(0)?.let(list::getChildViewHolder) as? NativeAdHolder }
        runUntil { row()?.binding?.container?.visibility == View.GONE }

        assertEquals(View.GONE, row()!!.binding.container.visibility)
        // With no ad loaded, the container holds no child views and the holder keeps no ad.
        assertEquals(0, (row()!!.binding.container as ViewGroup).childCount)
        assertNull(row()!!.ad)
    }
}
