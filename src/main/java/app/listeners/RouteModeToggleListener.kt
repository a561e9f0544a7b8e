package app.listeners

import android.view.View
import com.elranix.gps.navigation.live.map.voice.translator.ui.activities.RouteFinderActivity

/**
 * kind 0 sets autoRoute and any other value clears it. Both refresh the tab highlight so it
 * matches the flag.
 */
class RouteModeToggleListener(val activity: RouteFinderActivity, val kind: Int) : (View) -> Unit {

    override fun invoke(view: View) {
        when (kind) {
            0 -> {
                with(activity) {
                    autoRoute = true
                    highlightTab()
                }
            }
            else -> {
                with(activity) {
                    autoRoute = false
                    highlightTab()
                }
            }
        }
    }
}
