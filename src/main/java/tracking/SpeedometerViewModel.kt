/*
 * Feeds device locations into a StateFlow of LocationState while tracking runs. The tracker is
 * taken from the app component at construction. So the Application must implement
 * ComponentProvider and its component must be AppComponentImpl, or construction throws
 * ClassCastException. startTracking launches one collection in viewModelScope that copies each
 * Location into the state, and stopTracking cancels it. Clearing the ViewModel also cancels it.
 */
package tracking

import android.app.Application
import android.location.Location
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.component.ComponentProvider
import app.location.AppComponentImpl
import app.location2.LocationFlowProducer
import app.location2.LocationTracker
import app.location3.LocationState
import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The other version's speedometer model: the app's location tracker, whose fused client updates reach the
 * state's location (as LocationViewModel's StartTracking does) while tracking runs. With the saved-state
 * form of the constructor, the application comes from the screen's own creation extras.
 */
@Suppress("UNUSED_PARAMETER")
class SpeedometerViewModel(application: Application, savedState: SavedStateHandle) : AndroidViewModel(application) {

    /**
     * Resolved once, when the ViewModel is built, and every tracking run reuses this tracker.
     */
    private val tracker =
        ((application as ComponentProvider).getComponent() as AppComponentImpl).locationTracker.get() as LocationTracker

    /**
     * Empty strings, a LatLng of 0,0 and null fill the state until the first fix; each fix then
     * changes only location through copy.
     */
    private val mutableState = MutableStateFlow(LocationState("", "", "", "", LatLng(0.0, 0.0), null))

    // The running updates; a new start replaces them.
    private var trackingJob: Job? = null

    /**
     * This is a read-only view, and a new collector gets the current value at once.
     */
    fun locationUpdates(): StateFlow<LocationState> = mutableState.asStateFlow()

    fun startTracking(mode: TrackingMode) {
        // Cancelling first keeps at most one collection running, so two runs never both write
        // location.
        trackingJob?.cancel()
        trackingJob = viewModelScope.launch {
            // produce runs inside the callbackFlow builder with the tracker; the flow carries Any,
            // and filterIsInstance drops everything that is not a Location.
            callbackFlow<Any> { with(LocationFlowProducer(tracker)) { produce() } }
                .filterIsInstance<Location>()
                .collect { location -> mutableState.update { it.copy(location = location) } }
        }
    }

    /** Cancelling the collection closes the flow, which removes the updates from the client. */
    fun stopTracking() {
        trackingJob?.cancel()
        // Dropping the reference leaves nothing to cancel later, so a second stop does nothing.
        trackingJob = null
    }
}
