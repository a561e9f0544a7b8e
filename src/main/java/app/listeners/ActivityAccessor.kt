/*
 * Wraps a DrivingRouteActivity as a no-argument function whose kind picks which of three activity
 * calls it runs and returns.
 */
package app.listeners

import com.elranix.gps.navigation.live.map.voice.translator.ui.activities.DrivingRouteActivity

class ActivityAccessor(
    val activity: DrivingRouteActivity,
    val kind: Int,
) : () -> Any {
    override fun invoke(): Any {
        return when (kind) {
            0 -> activity.j()
            1 -> activity.g()
            else -> activity.d()
        }
    }
}
