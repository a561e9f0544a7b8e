/*
 * Fetches the weather for a coordinate pair in the activity's lifecycle scope and routes the
 * result. A non-null WeatherModel is wrapped in WeatherData and passed to the callback. A null
 * value stores false under "key-weather" and toasts the result's name. The coroutine belongs to
 * the activity, so it is cancelled when the activity is destroyed and no callback arrives after
 * that.
 */
package weatherapi

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.adapter.MultiTypeHandler
import app.network.WeatherApiClient
import app.speech.AppUtils
import com.elranix.gps.navigation.live.map.voice.translator.domain.models.WeatherModel
import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.launch
import weather.WeatherCallback
import weather.WeatherData

/**
 * The other version's weather client, on the main version's weather service (WeatherApiClient: the
 * OpenWeatherMap request, its base URL setting). The weather goes to the callback; a failure shows its
 * message and clears "key-weather", so the screen may fetch again.
 */
class WeatherFetcher(
    private val activity: AppCompatActivity,
    private val callback: WeatherCallback,
    private val preferences: MultiTypeHandler
) {
    private val service = WeatherApiClient(activity.application)

    fun fetch(latitude: Double, longitude: Double) {
        activity.lifecycleScope.launch {
            // The service takes a LatLng, so the two doubles are packed into one here.
            val result = service.fetchWeatherByLocation(LatLng(latitude, longitude))
            val weather = result.value as WeatherModel?
            if (weather != null) {
                callback.onWeatherLoaded(WeatherData(weather))
            } else {
                preferences.putBoolean("key-weather", false)
                AppUtils.showToast(activity, result.name.orEmpty())
            }
        }
    }
}
