/*
 * Builds the current-weather URL from the client's base URL, the coordinates, metric units and the
 * API key. It runs fetchWeather on the IO dispatcher and writes the decoded model and the error
 * text into the view-model state.
 */
package app.weather

import com.google.android.gms.maps.model.LatLng
import com.elranix.gps.navigation.live.map.voice.translator.domain.models.WeatherModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

suspend fun CoroutineScope.loadWeather(viewModel: WeatherViewModel, location: LatLng) {
    // If the scope is already cancelled, this throws before any URL is built or request is sent.
    ensureActive()

    val weatherApiClient = viewModel.weatherApiClient
    val serviceUrl = "${weatherApiClient.baseUrl}/data/2.5/weather" +
        "?lat=${location.latitude}" +
        "&lon=${location.longitude}" +
        "&units=metric" +
        "&appid=${weatherApiClient.apiKey.value}"

    val result = withContext(Dispatchers.IO) {
        fetchWeather(serviceUrl, weatherApiClient)
    }

    // The response field is kept as it was; only the weather and the error text change.
    viewModel.state.update { current ->
        current.copy(
            currentWeather = result.value as WeatherModel?,
            error = result.name ?: "",
        )
    }
}
