/*
 * Supplies a value from SpeedometerActivity on demand, and the kind fixed at construction picks
 * which of three activity calls answers.
 */
package app.listeners

import com.elranix.gps.navigation.live.map.voice.translator.ui.activities.SpeedometerActivity

class ActivityValueSupplier(val activity: SpeedometerActivity, val kind: Int) : () -> Any? {

    override fun invoke() = when (kind) {
        0 -> activity.j()
        1 -> activity.g()
        else -> activity.d()
    }
}
