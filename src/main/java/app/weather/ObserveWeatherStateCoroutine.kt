/*
 * Renders weather state on the weather screen. It collects the view model's uiState only while the
 * activity lifecycle is at least STARTED. It then branches on the type of state.response. An error
 * shows the hint text and hides the overlay, spinners and group host. Loading shows both spinners.
 * Success copies currentWeather into the activity, fills the detail views from it and hands the
 * response's list to the forecast adapter. collectLatest cancels the handling of an older state
 * when a newer one arrives.
 */
package app.weather

import android.view.View
import android.widget.TextView
import androidx.lifecycle.flowWithLifecycle
import androidx.recyclerview.widget.RecyclerView
import app.binding.ProfileScreenBinding
import app.http.WeatherResultIdle
import app.http.WeatherResultLoading
import app.http.WeatherResultSuccess
import app.http.WeatherResultError
import app.speech.AppUtils
import com.elranix.gps.navigation.live.map.voice.translator.R
import com.elranix.gps.navigation.live.map.voice.translator.domain.models.WeatherModel
import com.elranix.gps.navigation.live.map.voice.translator.ui.activities.weather.WeatherActivity
import kotlinx.coroutines.flow.collectLatest

suspend fun observeWeatherState(activity: WeatherActivity, binding: ProfileScreenBinding) {
    activity.weatherViewModel.uiState.flowWithLifecycle(activity.lifecycle).collectLatest { state ->
        when (val current = state.response) {
            is WeatherResultError -> {
                binding.hintText.visibility = View.VISIBLE
                // The text comes from state.error, which reloadWeather sets from the same result's
                // name, so a null name shows as empty text.
                binding.hintText.text = state.error
                for (view in arrayOf<View>(
                    binding.overlay,
                    binding.loadingSpinner,
                    binding.syncSpinner,
                    binding.groupHost,
                )) {
                    // INVISIBLE hides these views but keeps their layout space, unlike GONE.
                    view.visibility = View.INVISIBLE
                }
            }
            is WeatherResultIdle -> {}
            is WeatherResultLoading -> {
                // WeatherResultLoading marks a load in progress, so both spinners are shown. Other
                // views keep their current visibility.
                binding.loadingSpinner.visibility = View.VISIBLE
                binding.syncSpinner.visibility = View.VISIBLE
            }
            is WeatherResultSuccess -> {
                // The activity's model is assigned even when currentWeather is null, so an earlier
                // model is cleared.
                activity.weatherModel = state.currentWeather
                // With no current weather the whole detail block is skipped, but the forecast list
                // below is still submitted.
                state.currentWeather?.let { weather ->
                    activity.binding.apply {
                        (groupHost as RecyclerView).adapter = activity.weatherAdapter
                        // This reverses the error branch: the hint and spinners are hidden and the
                        // overlay is shown.
                        AppUtils.setVisible(hintText, false)
                        AppUtils.setVisible(loadingSpinner, false)
                        AppUtils.setVisible(syncSpinner, false)
                        AppUtils.setVisible(overlay, true)

                        (placeholder as TextView).text = weather.description.uppercase()
                        // bioText gets the combined city string from fetchWeather, for example
                        // "PARIS, FR".
                        bioText.text = weather.city
                        activity.requestManager.load(
                            AppUtils.getWeatherIconRes(
                                weather.weatherIconId,
                                weather.weatherIcon
                            )
                        ).into(avatarImage)

                        (separatorFive as TextView).text = weather.temp
                        (separatorSix as TextView).text = AppUtils.boldSubstring(
                            text = "${activity.getString(R.string.txt_wind_speed)}\n${weather.windSpeed} ms",
                            substring = "${weather.windSpeed} ms"
                        )

                        // Each detail is "label\nvalue", with only the value in bold. A humidity
                        // of "65" gives the humidity label, a line break, then "65 %", and "65 %"
                        // is bold.
                        emptyText.text = AppUtils.boldSubstring(
                            text = "${activity.getString(R.string.txt_humidity)}\n${weather.humidity} %",
                            substring = "${weather.humidity} %"
                        )

                        (separatorOne as TextView).text = AppUtils.boldSubstring(
                            text = "${activity.getString(R.string.txt_sun_rise)}\n${
                                AppUtils.formatDate(
                                    weather.sunRise,
                                    "hh:mm"
                                )
                            }",
                            substring = AppUtils.formatDate(weather.sunRise, "hh:mm")
                        )

                        (separatorTwo as TextView).text = AppUtils.boldSubstring(
                            text = "${activity.getString(R.string.txt_sun_set)}\n${
                                AppUtils.formatDate(
                                    weather.sunSet,
                                    "hh:mm"
                                )
                            }",
                            substring = AppUtils.formatDate(weather.sunSet, "hh:mm")
                        )
                    }
                }
                // A null response value becomes an empty list, so the adapter never receives null.
                // The element type is not checked by this cast.
                activity.forecastList =
                    (current.value as List<WeatherModel>?)?.toCollection(ArrayList()) ?: ArrayList()
                // The adapter gets the same list instance that is stored on the activity.
                activity.weatherAdapter.submitList(activity.forecastList)
                activity.showWeeklyForecast(false)
                activity.updateUnitSelection(false)
            }
        }
    }
}
