/*
 * Routes a click on the speedometer screen to one of four activity actions by kind: close the
 * screen, open the speed popup at the clicked view, toggle tracking, or show the speed-limit
 * dialog.
 */
package app.listeners

import android.view.View
import com.elranix.gps.navigation.live.map.voice.translator.ui.activities.SpeedometerActivity

class SpeedometerClickListener(val activity: SpeedometerActivity, val kind: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (kind) {
            0 -> activity.finish()
            // view!! throws if the click arrives with a null view.
            1 -> activity.showSpeedPopup(view!!, false)
            2 -> activity.toggleTracking()
            else -> activity.showSpeedLimitDialog()
        }
    }
}
