/*
 * An immutable weather-screen snapshot that loadWeather and reloadWeather replace through copy.
 */
package app.weather

import app.http.WeatherResult
import com.elranix.gps.navigation.live.map.voice.translator.domain.models.WeatherModel

data class WeatherState(
    val currentWeather: WeatherModel?,
    val error: String,
    val response: WeatherResult,
)
