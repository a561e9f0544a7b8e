package app.http

import com.elranix.gps.navigation.live.map.voice.translator.domain.models.CurrentWeatherModel
import io.ktor.client.call.body
import io.ktor.client.request.get
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.WeatherServer

// Under Robolectric: coroutines on the plain JVM would load android.os.Build from android-all and break the
// Robolectric tests that run after it in the same JVM.
@RunWith(RobolectricTestRunner::class)
class WeatherClientTest {
    // The app's Ktor client and Json (HttpClientHolder, ConfigBlock) read a reply of the weather stand-in.
    @Test
    fun appClientDecodesCurrentWeather() = runBlocking {
        val server = WeatherServer().start()
        try {
            val body = HttpClientHolder.client
                .get("${server.baseUrl}/data/2.5/weather?q=paris&units=metric&appid=any").body<String>()
            val weather = HttpClientHolder.json.decodeFromString(CurrentWeatherModel.serializer(), body)
            assertEquals("Paris", weather.name)
            assertEquals("FR", weather.sys.country)
            assertEquals(17.3, weather.main.temp, 1e-9)
            assertEquals(16.8, weather.main.feels_like, 1e-9)
            assertEquals("scattered clouds", weather.weather[0].description)
        } finally {
            server.stop()
        }
    }
}
