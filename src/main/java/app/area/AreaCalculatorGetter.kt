package app.area

import com.elranix.gps.navigation.live.map.voice.translator.ui.activities.area.AreaCalculatorActivity

/**
 * Picks one of three activity getters by index. Any index other than 0 or 1 uses d().
 */
class AreaCalculatorGetter(private val activity: AreaCalculatorActivity, private val caseIndex: Int): () -> Any? {
    override fun invoke(): Any? {
        return when(caseIndex) {
            0->activity.j()
            1->activity.g()
            else->activity.d()
        }
    }
}
