/*
 * Continues HistoryDetailActivity's playback once a chunk list is ready, using kind to choose
 * which side speakCurrent speaks. The list is used only for its size, which kind 0 sends to
 * AppUtils.validateString before speaking.
 */
package translator

import app.speech.AppUtils
import com.elranix.gps.navigation.live.map.voice.translator.ui.activities.translator.HistoryDetailActivity

class DetailChunksReadyAction(
    private val activity: HistoryDetailActivity,
    private val kind: Int,
) : (ArrayList<*>) -> Unit {
    /**
     * kind 0 follows a source-text read and passes true to speakCurrent; any other kind passes
     * false.
     */
    override fun invoke(list: ArrayList<*>) {
        when (kind) {
            0 -> {
                AppUtils.validateString("List Size=${list.size}")
                activity.speakCurrent(true)
            }
            else -> activity.speakCurrent(false)
        }
    }
}
