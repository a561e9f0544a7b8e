/*
 * Keeps the activity's vehicleType in step with the checked radio button, storing a string
 * resource chosen by button id. It then has the activity update the radio group through
 * selectVehicleRadio.
 */
package app.listeners

import android.widget.RadioGroup
import com.elranix.gps.navigation.live.map.voice.translator.ui.activities.SpeedometerActivity

class UnitSelectionListener(val activity: SpeedometerActivity, val unitBinding: n.d1_2) : RadioGroup.OnCheckedChangeListener {

    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        activity.vehicleType = when (checkedId) {
            2131362360 -> activity.getString(2131951694)
            2131362363 -> activity.getString(2131952099)
            2131362359 -> activity.getString(2131951674)
            else -> activity.getString(2131951672)
        }
        activity.selectVehicleRadio(unitBinding)
    }
}
