/*
 * Click listener for HistoryActivity: action 0 closes the screen, and any other value opens the
 * confirm dialog.
 */
package app.listeners

import android.view.View
import com.elranix.gps.navigation.live.map.voice.translator.R
import com.elranix.gps.navigation.live.map.voice.translator.ui.activities.HistoryActivity

class HistoryClickListener(
    val activity: HistoryActivity,
    val action: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        // With no idModel passed, the dialog message follows isBookmark: the bookmark warning for
        // bookmarks, otherwise the history warning.
        when (action) {
            0 -> activity.finish()
            else -> activity.showConfirmDialog(
                idModel = null,
                msgString = activity.getString(if (activity.isBookmark) R.string.warning else R.string.history_warning)
            )
        }
    }
}
