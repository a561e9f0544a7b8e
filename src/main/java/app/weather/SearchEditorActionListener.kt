/*
 * Handles keyboard actions on the search field. Only IME_ACTION_DONE does anything: it hides the
 * keyboard and reads the trimmed query. For a non-empty query it shows the loading spinner and
 * starts a city weather load.
 */
package app.weather

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.lifecycle.viewModelScope
import app.binding.ProfileScreenBinding
import app.speech.AppUtils
import com.elranix.gps.navigation.live.map.voice.translator.ui.activities.weather.WeatherActivity
import kotlinx.coroutines.launch

class SearchEditorActionListener(
    private val binding: ProfileScreenBinding,
    private val activity: WeatherActivity,
) : TextView.OnEditorActionListener {

    override fun onEditorAction(textView: TextView?, actionId: Int, keyEvent: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            AppUtils.hideKeyboard(activity, binding.searchInput)
            val viewModel = activity.weatherViewModel
            val query = AppUtils.getTrimmedText(binding.searchInput)

            if (query.isNotEmpty()) {
                // The spinner shows only for a search that runs.
                AppUtils.setVisible(binding.loadingSpinner, true)
                // The load runs in viewModelScope, so its lifetime follows the view model rather
                // than this listener.
                viewModel.viewModelScope.launch { viewModel.loadCityWeather(query) }
            }
        }
        // True is returned for every action, so the event is consumed even when it is not DONE.
        return true
    }
}
