/*
 * Builds each request URL from the base URL, an endpoint and a place query, then hands it to
 * fetchWeather or fetchForecast; only the weather calls also pass this client. Example:
 * fetchForecastByCity("New York") requests
 * <base>/data/2.5/forecast?q=New+York&units=metric&appid=<key>.
 */
package app.network

import android.content.Context
import app.http.WeatherResult
import app.weather.fetchForecast
import app.weather.fetchWeather
import com.google.android.gms.maps.model.LatLng
import java.net.URLEncoder

/**
 * The weather service as WeatherViewModel sees it: the API key, the server's base URL and the
 * context the error messages are read from.
 */
class WeatherApiClient(val context: Context) {

    // The OpenWeatherMap key is a setting (system property "weather.api.key"); the project holds none.
    val apiKey: Lazy<String> = lazy { System.getProperty("weather.api.key").orEmpty() }

    // The system property "weather.base.url" points the requests at another server, e.g. a stand-in.
    val baseUrl: String
        get() = System.getProperty("weather.base.url") ?: "https://api.openweathermap.org"

    suspend fun fetchWeatherByLocation(location: LatLng): WeatherResult = fetchWeather(url("weather", query(location)), this)

    suspend fun fetchWeatherByCity(city: String): WeatherResult = fetchWeather(url("weather", query(city)), this)

    suspend fun fetchForecastByLocation(location: LatLng) = fetchForecast(url("forecast", query(location)))

    suspend fun fetchForecastByCity(city: String) = fetchForecast(url("forecast", query(city)))

    // Current weather and forecast take the same place query, metric units and key.
    private fun url(endpoint: String, query: String) = "$baseUrl/data/2.5/$endpoint?$query&units=metric&appid=${apiKey.value}"

    /**
     * Coordinates are written with Kotlin's Double toString, so 48.85 and 2.35 give
     * lat=48.85&lon=2.35.
     */
    private fun query(location: LatLng) = "lat=${location.latitude}&lon=${location.longitude}"

    /**
     * The city name is form-encoded, so spaces become + and an & or = inside the name cannot split
     * the query.
     */
    private fun query(city: String) = "q=${URLEncoder.encode(city, "UTF-8")}"
}
