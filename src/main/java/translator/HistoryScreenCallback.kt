/*
 * Runs a history-screen action chosen by kind: 0 finishes the activity, and any other value opens
 * the delete dialog with a null item and the select-item prompt.
 */
package translator

import com.elranix.gps.navigation.live.map.voice.translator.R
import com.elranix.gps.navigation.live.map.voice.translator.ui.activities.translator.TranslationHistoryActivity

class HistoryScreenCallback(
    private val activity: TranslationHistoryActivity,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> activity.finish()
            else -> {
                activity.showDeleteDialog(null, activity.getString(R.string.select_item_delete))
            }
        }
    }
}
