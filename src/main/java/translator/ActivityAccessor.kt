package translator

import com.elranix.gps.navigation.live.map.voice.translator.ui.activities.translator.HistoryDetailActivity

class ActivityAccessor(
    private val activity: HistoryDetailActivity,
    private val kind: Int,
) : () -> Any? {
    /**
     * Any kind other than 0 or 1 falls through to the creation extras.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> activity.viewModelStore
        1 -> activity.defaultViewModelProviderFactory
        else -> activity.defaultViewModelCreationExtras
    }
}
