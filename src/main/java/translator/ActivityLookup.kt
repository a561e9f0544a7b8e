/*
 * Returns the activity's view-model store, default factory or default creation extras, picked by
 * kind: 0 and 3 give the store, 1 and 4 the factory, any other value the extras.
 */
package translator

import com.elranix.gps.navigation.live.map.voice.translator.ui.activities.translator.TranslatorActivity

class ActivityLookup(private val activity: TranslatorActivity, private val kind: Int) : () -> Any {
    override fun invoke(): Any {
        return when (kind) {
            0 -> activity.viewModelStore
            1 -> activity.defaultViewModelProviderFactory
            2 -> activity.defaultViewModelCreationExtras
            3 -> activity.viewModelStore
            4 -> activity.defaultViewModelProviderFactory
            else -> activity.defaultViewModelCreationExtras
        }
    }
}
