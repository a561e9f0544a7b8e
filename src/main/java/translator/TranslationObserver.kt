/*
 * Shows translation results from the view model's textFlow, collected only while the activity's
 * lifecycle is at least started. Each result first hides the result view. A null or empty result
 * gives a failure toast. Any other result fills the result field, swaps the container for the
 * overlay and records the text pair in history.
 */
package translator

import android.view.View
import android.widget.Toast
import androidx.lifecycle.flowWithLifecycle
import com.elranix.gps.navigation.live.map.voice.translator.R
import com.elranix.gps.navigation.live.map.voice.translator.domain.models.TranslatorModel
import com.elranix.gps.navigation.live.map.voice.translator.ui.activities.translator.TranslatorActivity
import kotlinx.coroutines.flow.collectLatest

internal class TranslationObserver(private val activity: TranslatorActivity) {
    suspend fun observe() {
        activity.translatorViewModel.value.textFlow.flowWithLifecycle(activity.lifecycle).collectLatest { result ->
            activity.setResultVisible(false)
            if (result.isNullOrEmpty()) {
                val message = activity.getString(R.string.failed_to_translate_try_again)
                if (message.isNotEmpty()) Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
                return@collectLatest
            }
            activity.binding.container.visibility = View.GONE
            activity.binding.overlay.visibility = View.VISIBLE
            activity.binding.searchInput.setText(result)
            // The source text is read from the input field when the result arrives, not when the
            // translation began.
            activity.historyViewModel.value.onEvent(TranslationInsertEvent(TranslatorModel(toCode = activity.pref.getToLanguage(), fromCode = activity.pref.getFromLanguage(), fromText = activity.binding.emptyText.text.toString().trim(), toText = result)))
        }
    }
}
