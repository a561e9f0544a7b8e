/*
 * Downloads the forecast JSON, decodes it as a ForecastingModel and maps each entry to a
 * WeatherModel with formatted date and time text and Celsius and Fahrenheit temperature text.
 */
package app.weather

import app.http.HttpClientHolder
import app.speech.AppUtils
import com.elranix.gps.navigation.live.map.voice.translator.domain.models.ForecastingModel
import com.elranix.gps.navigation.live.map.voice.translator.domain.models.WeatherModel
import io.ktor.client.call.body
import io.ktor.client.request.get

/**
 * The 5 day / 3 hour forecast at [url] as rows for the Today tab; the first entry of each day is
 * flagged isWeekly for the Week tab. Any failure gives null, which leaves both tabs empty.
 */
suspend fun fetchForecast(url: String): List<WeatherModel>? = try {
    val body = HttpClientHolder.client.get(url).body<String>()
    // Holds the dates seen so far. add returns true only for a date's first entry, so entries
    // dated d1, d1, d2 get isWeekly true, false, true.
    val days = HashSet<String>()
    HttpClientHolder.json.decodeFromString(ForecastingModel.serializer(), body).list.map {
        // An entry with an empty weather list throws here, and the catch turns the whole result
        // into null.
        val weather = it.weather[0]
        val date = AppUtils.formatDate(it.dt, "yyyy-MM-dd")
        // Temperatures are formatted as for the current weather (fetchWeather).
        WeatherModel(
            date = date,
            time = AppUtils.formatDate(it.dt, "hh:mm a"),
            dateTime = it.dt_txt,
            dateTimeFormatted = AppUtils.formatDate(it.dt, "EEE, dd MMM"),
            icon = AppUtils.getWeatherIconRes(weather.id, weather.icon),
            temp = "${it.main.temp.toInt()}°C",
            tempF = "${AppUtils.toFahrenheit(it.main.temp).toInt()}°F",
            isWeekly = days.add(date),
        )
    }
} catch (e: Exception) {
    AppUtils.validateString("Forecast: ${e.message}")
    null
}
