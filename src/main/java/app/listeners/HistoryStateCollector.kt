/*
 * Renders the area history view model's state on the history screen. Each state is filtered to
 * entries whose bookmark flag matches the activity's, sent to the adapter, and then used to set
 * the visibility of the ad, the text and the add button. The activity's historyAdShown flag is
 * shared state that limits the ad request to one call.
 */
package app.listeners

import android.view.View
import app.ads.controller.CtaStyle
import app.databinding.ActivityHistoryBinding
import com.elranix.gps.navigation.live.map.voice.translator.domain.models.AreaModel
import com.elranix.gps.navigation.live.map.voice.translator.ui.activities.HistoryActivity
import config.AppState
import kotlinx.coroutines.flow.collectLatest

class HistoryStateCollector(
    val activity: HistoryActivity,
    val binding: ActivityHistoryBinding
) {
    suspend fun collect() {
        val viewModel = activity.areaHistoryViewModel
        viewModel.state.collectLatest { state ->
            val historyList = mutableListOf<AreaModel>()
            state.historyList.forEach {
                // Bookmarks and history arrive in one list, so with isBookmark true only
                // bookmarked areas are kept.
                if (it.isBookmark == activity.isBookmark) historyList.add(it)
            }
            // A read-only copy goes to the adapter, so the local list is not shared with it.
            activity.historyAdapter.submitList(historyList.toList())

            if (historyList.isNotEmpty()) {
                // The native ad is shown and loaded only the first time the list has items
                if (!activity.historyAdShown) {
                    activity.binding.adContainer.visibility = View.VISIBLE
                    activity.historyAdShown = true
                    activity.showAd(
                        AppState.historyNativeEnable,
                        activity.binding.adContainer,
                        "History",
                        "COMMON_NATIVE_KEY",
                        CtaStyle.SMALL_BOTTOM_CTA,
                        false
                    )
                }
            } else {
                activity.binding.adContainer.visibility = View.GONE
            }

            binding.emptyText.visibility = if (historyList.isNotEmpty()) View.VISIBLE else View.GONE
            binding.addButton.visibility = if (historyList.isEmpty()) View.VISIBLE else View.GONE
        }
    }
}
