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
)
