package app.location3

import android.location.Location
import com.google.android.gms.maps.model.LatLng

/**
 * Unknown text fields are empty strings rather than null. location starts as null.
 */
data class LocationState(
    val address: String,
    val locality: String,
    val countryName: String,
    val error: String,
    val latLng: LatLng,
    val location: Location?
) {
    // A state is equal only to itself, so StateFlow passes on every update: a second failed search,
    // or a second search finding the same place, is shown again rather than dropped as unchanged.
    override fun equals(other: Any?) = this === other

    override fun hashCode() = System.identityHashCode(this)
}
