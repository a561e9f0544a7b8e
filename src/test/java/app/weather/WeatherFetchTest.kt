package app.weather

import app.http.WeatherResultError
import app.network.ServiceWrapper
import com.elranix.gps.navigation.live.map.voice.translator.domain.models.WeatherModel
import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.WeatherServer

// The weather fetch (ServiceWrapper -> fetchWeather -> WeatherModel) against the running stand-in.
@RunWith(RobolectricTestRunner::class)
class WeatherFetchTest {
    private val server = WeatherServer().start()
    private val wrapper = ServiceWrapper(RuntimeEnvironment.getApplication())

    @Before
    fun pointAtStandIn() {
        System.setProperty("weather.base.url", server.baseUrl)
    }

    @After
    fun stopStandIn() {
        server.stop()
        System.clearProperty("weather.base.url")
    }

    @Test
    fun positionGivesWeatherOfNearestPlace() = runBlocking {
        val weather = wrapper.fetchWeatherByLocation(LatLng(51.47, -0.45)).value as WeatherModel
        assertEquals("LONDON, GB", weather.city)
        assertEquals("14°C", weather.temp)
        assertEquals("58°F", weather.tempF)
        assertEquals("broken clouds", weather.description)
        assertEquals("72", weather.humidity)
        assertEquals("1012", weather.pressure)
        assertEquals("4.1", weather.windSpeed)
        assertEquals("13.9", weather.feelsLike)
        assertEquals("10", weather.visibility)
        assertEquals(6 * 3600L + 10 * 60, weather.sunRise % 86400)
    }

    @Test
    fun cityByNameBelowZero() = runBlocking {
        val weather = wrapper.fetchWeatherByCity("Reykjavik").value as WeatherModel
        assertEquals("REYKJAVIK, IS", weather.city)
        // -2.6 °C is cut toward zero; °F comes from the unrounded value: 27.32
        assertEquals("-2°C", weather.temp)
        assertEquals("27°F", weather.tempF)
        assertEquals("light snow", weather.description)
    }

    @Test
    fun unknownCityIsAnError() = runBlocking {
        val result = wrapper.fetchWeatherByCity("Atlantis")
        assertTrue(result is WeatherResultError)
        assertNull(result.value)
        assertTrue(result.name!!.isNotEmpty())
    }

    @Test
    fun unreachableServerIsAnError() = runBlocking {
        server.stop()
        val result = wrapper.fetchWeatherByLocation(LatLng(48.85, 2.35))
        assertTrue(result is WeatherResultError)
        assertTrue(result.name!!.isNotEmpty())
    }
}
