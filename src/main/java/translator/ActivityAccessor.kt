package translator

import com.elranix.gps.navigation.live.map.voice.translator.ui.activities.translator.HistoryDetailActivity

class ActivityAccessor(
    private val activity: HistoryDetailActivity,
    private val kind: Int,
) : () -> Any? {
    /**
     * Any kind other than 0 or 1 falls through to d().
     */
    override fun invoke(): Any? = when (kind) {
        0 -> activity.j()
        1 -> activity.g()
        else -> activity.d()
    }
}
