package app.weather

import app.http.WeatherResultLoading
import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.flow.update

suspend fun reloadWeather(viewModel: WeatherViewModel, location: LatLng) {
    // Setting WeatherResultLoading first makes the observer show both spinners while the fetch runs.
    viewModel.state.update { current ->
        current.copy(response = WeatherResultLoading())
    }

    val result = viewModel.weatherApiClient.fetchWeatherByLocation(location)

    // currentWeather is left unchanged here.
    viewModel.state.update { current ->
        current.copy(
            error = result.name ?: "",
            response = result,
        )
    }
}
