/*
 * Collects the route view model's state, passing each location state to a new RouteStateCollector.
 */
package app.listeners

import com.elranix.gps.navigation.live.map.voice.translator.ui.activities.DrivingRouteActivity
import kotlinx.coroutines.flow.collectLatest

class RouteFlowCollector(
    val activity: DrivingRouteActivity,
) {
    suspend fun collect() =
        activity.routeViewModel.state.collectLatest {
            RouteStateCollector(activity).onState(it)
        }
}
