/*
 * Acts as the map callback for the My location screen. Once the map is ready, it hands the
 * GoogleMap to the activity and hides the screen's progress bar.
 */
package callbacks

import android.view.View
import app.listener.MapListener
import com.elranix.gps.navigation.live.map.voice.translator.ui.activities.location.MyLocationActivity
import com.google.android.gms.maps.GoogleMap

/**
 * The My location screen's map listener (kind 15): keeps the prepared map for the map-type tabs
 * and ends the progress that requestLocation started.
 */
class MyLocationMapListener(val kind: Int, val activity: MyLocationActivity) : MapListener {
    override fun onMapPrepared(map: GoogleMap) {
        activity.locationMap = map
        activity.binding.progressBar.visibility = View.GONE
    }
}
