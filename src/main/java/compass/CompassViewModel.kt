/*
 * Keeps the compass screen's latest heading in a StateFlow: every orientation callback replaces
 * the whole state, and clearing the view model stops the tracker's updates.
 */
package compass

import androidx.lifecycle.ViewModel
import app.sensor.OrientationTracker
import app.ui2.CompassState
import com.google.android.gms.location.DeviceOrientation
import com.google.android.gms.location.DeviceOrientationListener
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * The compass screen's state: each orientation update becomes a CompassState with the heading and
 * its text. CompassActivity registers this view model as the tracker's listener.
 */
class CompassViewModel(val orientationTracker: OrientationTracker) : ViewModel(), DeviceOrientationListener {

    /**
     * Until the first callback arrives, the state has no orientation and the text shows 0°.
     */
    private val mutableState = MutableStateFlow(CompassState(null, "0°"))

    val uiFlow: StateFlow<CompassState> = mutableState.asStateFlow()

    override fun onDeviceOrientationChanged(orientation: DeviceOrientation) {
        // toInt truncates toward zero, so a heading of 359.9 shows as 359°; each update swaps in a
        // new state object.
        mutableState.value = CompassState(orientation, "${orientation.headingDegrees.toInt()}°")
    }

    override fun onCleared() {
        orientationTracker.stopUpdates()
    }
}
