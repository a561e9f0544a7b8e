/*
 * Holds the weather screen's state in one StateFlow and fills it from either the device position
 * or a city query. Both paths mark the response as loading and set the current weather or an
 * error. They fetch the forecast only when no error is set. Both end in showResult, which turns
 * the error text into an error response or the forecast into a success response.
 */
package app.weather

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.http.WeatherResultIdle
import app.http.WeatherResultLoading
import app.http.WeatherResultSuccess
import app.http.WeatherResultError
import app.location2.LocationTracker
import app.network.WeatherApiClient
import com.elranix.gps.navigation.live.map.voice.translator.R
import com.elranix.gps.navigation.live.map.voice.translator.domain.models.WeatherModel
import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class WeatherViewModel(
    val weatherApiClient: WeatherApiClient,
    private val locationTracker: LocationTracker,
) : ViewModel() {

    /**
     * Starts with no current weather, an empty error and an idle response.
     */
    val state = MutableStateFlow(WeatherState(null, "", WeatherResultIdle()))
    val uiState: StateFlow<WeatherState> = state.asStateFlow()

    /** Weather at the current position. */
    suspend fun loadWeather() {
        state.update { it.copy(response = WeatherResultLoading()) }
        val location = locationTracker.awaitCurrentFix()
        var forecast: List<WeatherModel>? = null
        // A null fix skips both fetches and sets the no-data error instead.
        if (location != null) {
            val place = LatLng(location.latitude, location.longitude)
            // coroutineScope returns only after every coroutine started inside it has finished, so
            // the error check below sees what the location load wrote.
            coroutineScope { loadWeather(this@WeatherViewModel, place) }
            if (state.value.error.isEmpty()) forecast = weatherApiClient.fetchForecastByLocation(place)
        } else {
            state.update { it.copy(currentWeather = null, error = weatherApiClient.context.getString(R.string.no_data_found)) }
        }
        showResult(forecast)
    }

    /** Weather of a typed or spoken city. */
    fun showWeatherByQuery(query: String) {
        // Runs in viewModelScope, so the load is cancelled when the view model is cleared.
        viewModelScope.launch { loadCityWeather(query) }
    }

    suspend fun loadCityWeather(query: String) {
        state.update { it.copy(response = WeatherResultLoading()) }
        val result = weatherApiClient.fetchWeatherByCity(query)
        // A null name becomes the empty error, which the checks below treat as success.
        state.update { it.copy(currentWeather = result.value as WeatherModel?, error = result.name ?: "") }
        showResult(if (state.value.error.isEmpty()) weatherApiClient.fetchForecastByCity(query) else null)
    }

    // The observer renders by the response: an error shows the message, an WeatherResultSuccess the
    // current weather, with its value as the forecast list (null when the forecast failed).
    private fun showResult(forecast: List<WeatherModel>?) {
        state.update {
            it.copy(response = if (it.error.isEmpty()) WeatherResultSuccess(forecast) else WeatherResultError(it.error))
        }
    }
}
