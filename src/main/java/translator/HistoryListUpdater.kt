/*
 * Applies a new list of saved translations to the history screen after a half-second pause. It
 * hides the progress bar, submits the list to the activity's adapter and switches the empty button
 * and text visibility by whether the list is empty. An empty list hides the ad container.
 */
package translator

import android.view.View
import app.ads.controller.CtaStyle
import com.elranix.gps.navigation.live.map.voice.translator.domain.models.TranslatorModel
import com.elranix.gps.navigation.live.map.voice.translator.ui.activities.translator.TranslationHistoryActivity
import config.AppState
import kotlinx.coroutines.delay
import app.binding.TranslationHistoryBinding

class HistoryListUpdater(
    private val binding: TranslationHistoryBinding,
    private val activity: TranslationHistoryActivity,
) : suspend (List<TranslatorModel>) -> Unit {
    override suspend fun invoke(items: List<TranslatorModel>) {
        delay(500)
        binding.progressBar.visibility = View.GONE
        activity.adapter.submitList(items)
        binding.emptyButton.visibility = if (items.isEmpty()) View.VISIBLE else View.GONE
        binding.emptyText.visibility = if (items.isNotEmpty()) View.VISIBLE else View.GONE
        if (items.isNotEmpty()) {
            if (!activity.nativeAdRequested) {
                activity.binding.container.visibility = View.VISIBLE
                // The flag is set before showAd, so later non-empty updates do not request another
                // native ad.
                activity.nativeAdRequested = true
                activity.showAd(
                    AppState.transHistoryNativeEnable,
                    activity.binding.container,
                    "Translator_History",
                    "COMMON_NATIVE_KEY",
                    CtaStyle.SMALL_BOTTOM_CTA,
                    false
                )
            }
        } else {
            activity.binding.container.visibility = View.GONE
        }
    }
}
