/*
 * Fetches one current-weather response and turns it into a display-ready result. The shared Ktor
 * client downloads the body as text, which is passed to AppUtils.validateString with a "Network
 * Response:" prefix and then decoded into a CurrentWeatherModel. Any failure on this path becomes
 * a WeatherResultError carrying the exception message. A successful decode is then mapped into a
 * WeatherModel of formatted strings and raw values. The weatherApiClient argument is used only to
 * reach a localized string when the decoded value is null.
 */
package app.weather

import app.http.WeatherResultIdle
import app.http.WeatherResultLoading
import app.http.HttpClientHolder
import app.http.WeatherResult
import app.http.WeatherResultSuccess
import app.http.WeatherResultError
import app.network.WeatherApiClient
import app.speech.AppUtils
import com.elranix.gps.navigation.live.map.voice.translator.R
import com.elranix.gps.navigation.live.map.voice.translator.base.AppClass
import com.elranix.gps.navigation.live.map.voice.translator.domain.models.CurrentWeatherModel
import com.elranix.gps.navigation.live.map.voice.translator.domain.models.WeatherModel
import io.ktor.client.call.body
import io.ktor.client.plugins.ClientRequestException
import io.ktor.client.plugins.ServerResponseException
import io.ktor.client.request.get

suspend fun fetchWeather(url: String, weatherApiClient: WeatherApiClient): WeatherResult {
    // The two Ktor response exceptions are caught before the generic Exception but give the same
    // error shape; any other failure, including a JSON decode error, falls to the last catch.
    val result: WeatherResult = try {
        val body = HttpClientHolder.client.get(url).body<String>()
        AppUtils.validateString("Network Response:$body")
        WeatherResultSuccess(HttpClientHolder.json.decodeFromString(CurrentWeatherModel.serializer(), body))
    } catch (e: ClientRequestException) {
        WeatherResultError(e.message)
    } catch (e: ServerResponseException) {
        WeatherResultError(e.message)
    } catch (e: Exception) {
        // A null exception message becomes "Unknown error", so the error result always carries
        // some text.
        WeatherResultError(e.message ?: "Unknown error")
    }
    // The error branch rebuilds the error with its name, using an empty string if the name is
    // null.
    return when (result) {
        is WeatherResultError -> WeatherResultError(result.name ?: "")
        is WeatherResultIdle -> WeatherResultIdle()
        is WeatherResultLoading -> WeatherResultLoading()
        is WeatherResultSuccess -> {
            // A null decoded value skips the mapping and leaves model null, which leads to the "no
            // data found" error below.
            val model = (result.value as CurrentWeatherModel?)?.let {
                // Only the first weather entry is used. An empty list throws here, outside the
                // try, so that exception reaches the caller.
                val weather = it.weather[0]
                // toInt truncates toward zero, so a temp of 21.7 gives "21°C" and -3.6 gives
                // "-3°C".
                val tempC = "${it.main.temp.toInt()}".split("\\.")[0]
                val tempF = "${AppUtils.toFahrenheit(it.main.temp).toInt()}".split("\\.")[0]
                // The city field joins the uppercased name and the country, so name "Paris" and
                // country "FR" give "PARIS, FR".
                WeatherModel(
                    temp = "$tempC°C",
                    tempF = "$tempF°F",
                    celsius = it.main.temp,
                    fahrenheit = AppUtils.toFahrenheit(it.main.temp),
                    description = weather.description,
                    weatherIcon = weather.icon,
                    weatherIconId = weather.id,
                    pressure = it.main.pressure.toString(),
                    humidity = it.main.humidity.toString(),
                    windSpeed = it.wind.speed.toString(),
                    sunSet = it.sys.sunset,
                    sunRise = it.sys.sunrise,
                    cloudiness = it.clouds.all,
                    city = "${it.name.uppercase()}, ${it.sys.country}",
                    feelsLike = it.main.feels_like.toString(),
                    visibility = (it.visibility / 1000).toString(),
                    icon = AppUtils.getWeatherIconRes(weather.id, weather.icon),
                )
            }
            if (model != null) {
                WeatherResultSuccess(model)
            } else {
                // A null decoded value becomes a localized "no data found" error. The weatherApiClient's
                // context must be an AppClass, or the cast throws.
                WeatherResultError((weatherApiClient.context as AppClass).getString(R.string.no_data_found))
            }
        }
    }
}
