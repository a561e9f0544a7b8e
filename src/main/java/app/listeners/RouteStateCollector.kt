/*
 * Applies one location state to the driving route screen. Either branch hides the progress bar and
 * shows the action button. A real position then places the current-location marker and moves the
 * camera to it, while a zero position may show an error toast.
 */
package app.listeners

import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import app.location3.LocationState
import com.google.android.gms.maps.model.LatLng
import com.elranix.gps.navigation.live.map.voice.translator.R
import com.elranix.gps.navigation.live.map.voice.translator.ui.activities.DrivingRouteActivity

class RouteStateCollector(
    val activity: DrivingRouteActivity,
) {
    fun onState(state: LocationState) {
        // A position exactly equal to (0.0, 0.0) takes the error branch, even if it came from a
        // real fix.
        if (state.latLng != LatLng(0.0, 0.0)) {
            activity.routeBinding.progressBar.visibility = View.GONE
            activity.routeBinding.actionButton.visibility = View.VISIBLE
            val icon = R.drawable.ic_current
            activity.mapController.showMarker(
                latLng = state.latLng,
                icon = ContextCompat.getDrawable(activity, icon),
                moveCamera = true,
            )
        } else {
            activity.routeBinding.progressBar.visibility = View.GONE
            activity.routeBinding.actionButton.visibility = View.VISIBLE
            // An empty error string shows no toast, so only the progress and button visibility
            // change.
            if (state.error.isNotEmpty()) Toast.makeText(
                activity, state.error, Toast.LENGTH_SHORT
            ).show()
        }
    }
}
