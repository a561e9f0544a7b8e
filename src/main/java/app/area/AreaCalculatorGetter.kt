package app.area

import com.elranix.gps.navigation.live.map.voice.translator.ui.activities.area.AreaCalculatorActivity

/**
 * Picks one of the three producers of the activity's view-model lazy by index: 0 the store, 1 the
 * factory, any other index the creation extras.
 */
class AreaCalculatorGetter(private val activity: AreaCalculatorActivity, private val caseIndex: Int): () -> Any? {
    override fun invoke(): Any? {
        return when(caseIndex) {
            0->activity.viewModelStore
            1->activity.defaultViewModelProviderFactory
            else->activity.defaultViewModelCreationExtras
        }
    }
}
