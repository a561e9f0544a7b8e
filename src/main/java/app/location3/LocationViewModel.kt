package app.location3

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.action.ViewAction
import app.location2.LocationTracker
import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update

/**
 * Every action runs in viewModelScope, so its coroutines are cancelled when the ViewModel is
 * cleared.
 */
class LocationViewModel(private val repository: LocationTracker):ViewModel() {

    private val mutableState = MutableStateFlow(LocationState(address = "",
        locality = "",
        countryName = "",
        error="",
        latLng = LatLng(0.0,0.0),
        location = null))

    /**
     * Read-only view: only this class writes the state.
     */
    val state: StateFlow<LocationState> = mutableState.asStateFlow()


    fun onAction(action: ViewAction) {
        // Actions not listed here are ignored.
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
                // Each such action starts another collector. Earlier collectors keep running until
                // the scope is cancelled.
                viewModelScope.launch {
                    // collects from coroutine flow
                    repository.getLocationFlowUpdates().collectLatest {address ->
                        mutableState.update {
                            // A missing address line, locality or country becomes an empty string.
                            it.copy(address = address.getAddressLine(0) ?: "",
                                locality = address.locality ?: "",
                                countryName = address.countryName ?: "",
                                latLng = LatLng(address.latitude,address.longitude)
                            )
                        }
                    }
                }
            }
            CollectLocationUpdatesCallback -> {
                viewModelScope.launch {
                    repository.getLocationFlowCallback().collectLatest {address ->
                        mutableState.update {
                            it.copy(address = address.getAddressLine(0) ?: "",
                                locality = address.locality ?: "",
                                countryName = address.countryName ?: "",
                                latLng = LatLng(address.latitude,address.longitude)
                            )
                        }
                    }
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

            // A non-blank query wins over latLng. With neither, the current location's address is
            // looked up.
            val address = if (query.isBlank()){
                if (latLng != null) {
                    repository.reverseGeocode(latLng)
                } else {
                    repository.getCurrentLocationAddress()
                }
            } else {
                repository.forwardGeocode(query)
            }

            address?.let {
                val latLng = LatLng(it.latitude,it.longitude)
                val streetAddress = it.getAddressLine(0)
                // update re-applies the copy if another writer changed the state meanwhile, so
                // concurrent collectors don't drop each other's fields.
                mutableState.update { loc ->
                    loc.copy(
                        address = streetAddress?: "",
                        locality = it.locality?: "",
                        countryName = it.countryName?: "",
                        latLng = latLng
                    )
                }
            } ?: kotlin.run {
                // On no result the error is set and the point reset to 0,0. The previous address
                // text is kept.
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
        // Stops the repository's location updates along with the cancelled scope.
        repository.removeLocationUpdates()
    }
}
