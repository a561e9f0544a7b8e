/*
 * Turns view actions into location state and one-off speedometer events. Geocoding and the two
 * collection actions launch coroutines in viewModelScope that write address, locality, country,
 * error and point into one MutableStateFlow. StartTracking keeps a single job that writes only the
 * device Location. Speedometer actions are forwarded into a buffered SharedFlow that the screen
 * collects. Launched work ends when viewModelScope is cancelled at clearing.
 */
package app.location3

import android.location.Location
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.action.ViewAction
import app.location2.LocationFlowProducer
import app.location2.LocationTracker
import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update
import viewmodel.SpeedometerAction

class LocationViewModel(val repository: LocationTracker):ViewModel() {

    /**
     * Starts with empty texts, the 0,0 point and no location, so the screen has a value before any
     * action; a failed geocode also puts the point back to 0,0.
     */
    private val mutableState = MutableStateFlow(LocationState(address = "",
        locality = "",
        countryName = "",
        error="",
        latLng = LatLng(0.0,0.0),
        location = null))

    val state: StateFlow<LocationState> = mutableState.asStateFlow()

    /** The speedometer screen's one-off events, each answered by the screen once. */
    sealed class SpeedometerLifecycle {
        object ToggleTracking : SpeedometerLifecycle()
        object ShowSpeedLimitDialog : SpeedometerLifecycle()
        object ShowPopUp : SpeedometerLifecycle()
        object MediaCurrentSpeed : SpeedometerLifecycle()
    }

    /**
     * With no replay, an event sent while nobody collects is lost. The 8 extra slots let tryEmit
     * succeed without suspending while a slow collector has up to 8 pending events; after that,
     * tryEmit returns false and the event is dropped.
     */
    private val mutableLifecycle = MutableSharedFlow<SpeedometerLifecycle>(extraBufferCapacity = 8)

    val lifecycle: SharedFlow<SpeedometerLifecycle> = mutableLifecycle.asSharedFlow()

    // The speedometer's location updates; a new StartTracking replaces them.
    private var trackingJob: Job? = null


    /**
     * Object actions match by equality and data-class actions match with is; any other action does
     * nothing.
     */
    fun onAction(action: ViewAction) {
        when (action) {
            is AddressFromLatLng -> {
                startGeocode(latLng = action.latLng)
            }
            is AddressFromPlace -> {
                startGeocode(query = action.placeName)
            }
            GetAddressFromAnywhere -> {
                startGeocode()
            }
            CollectLocationScansFlow -> {
                // Each such action launches another collector; collectLatest drops work on an
                // older address once a newer one arrives, and the stored location is left
                // untouched.
                viewModelScope.launch {
                    // collects from coroutine flow
                    repository.getLocationFlowUpdates().collectLatest {address ->
                        mutableState.update {
                            // Null address parts become empty strings and the error is cleared, so
                            // a later success hides an earlier "Location not found".
                            it.copy(address = address.getAddressLine(0) ?: "",
                                locality = address.locality ?: "",
                                countryName = address.countryName ?: "",
                                error = "",
                                latLng = LatLng(address.latitude,address.longitude)
                            )
                        }
                    }
                }
            }
            CollectLocationUpdatesCallback -> {
                viewModelScope.launch {
                    // Uses the same mapping as the scan flow, but is fed by the repository's
                    // callback-based flow.
                    repository.getLocationFlowCallback().collectLatest {address ->
                        mutableState.update {
                            it.copy(address = address.getAddressLine(0) ?: "",
                                locality = address.locality ?: "",
                                countryName = address.countryName ?: "",
                                error = "",
                                latLng = LatLng(address.latitude,address.longitude)
                            )
                        }
                    }
                }
            }
            is SpeedometerAction.ShowPopUp -> mutableLifecycle.tryEmit(SpeedometerLifecycle.ShowPopUp)
            is SpeedometerAction.ShowSpeedLimitDialog -> mutableLifecycle.tryEmit(SpeedometerLifecycle.ShowSpeedLimitDialog)
            SpeedometerAction.ToggleTracking -> mutableLifecycle.tryEmit(SpeedometerLifecycle.ToggleTracking)
            SpeedometerAction.MediaCurrentSpeed -> mutableLifecycle.tryEmit(SpeedometerLifecycle.MediaCurrentSpeed)
            SpeedometerAction.StartTracking -> {
                // Cancel before reassigning, or the old job keeps writing locations with no
                // reference left to stop it.
                trackingJob?.cancel()
                // Every fix of the fused client goes into the state's location; error texts are
                // left out.
                trackingJob = viewModelScope.launch {
                    callbackFlow<Any> { with(LocationFlowProducer(repository)) { produce() } }
                        .filterIsInstance<Location>()
                        .collect { location -> mutableState.update { it.copy(location = location) } }
                }
            }
        }
    }

    /*
        Looks up an address from the query, the given point or the current location
        and writes it to the state.
    */

    private fun startGeocode(query:String = "", latLng: LatLng? = null) {
        viewModelScope.launch {

            // A non-blank query wins over a point, and a point wins over the current location. For
            // example, AddressFromPlace("  ") is blank and has no point, so it looks up the
            // current location.
            val address = if (query.isBlank()){
                if (latLng != null) {
                    repository.reverseGeocode(latLng)
                } else {
                    repository.getCurrentLocationAddress()
                }
            } else {
                repository.forwardGeocode(query)
            }

            // A found address overwrites all text fields and the point but keeps the tracked
            // location.
            address?.let {
                val latLng = LatLng(it.latitude,it.longitude)
                val streetAddress = it.getAddressLine(0)
                mutableState.update { loc ->
                    loc.copy(
                        address = streetAddress?: "",
                        locality = it.locality?: "",
                        countryName = it.countryName?: "",
                        error = "",
                        latLng = latLng
                    )
                }
            } ?: kotlin.run {
                // On a null result only the error and point change, so the previous address,
                // locality and country stay beside the error.
                mutableState.update {
                    it.copy(
                        error = "Location not found",
                        latLng = LatLng(0.0,0.0))
                }
            }
        }
    }

    /*
        On onCLeared remove updates
    */

    override fun onCleared() {
        // viewModelScope coroutines stop by themselves; the repository's location updates are
        // stopped here separately.
        repository.removeLocationUpdates()
    }
}
