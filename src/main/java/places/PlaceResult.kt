package places

import com.google.android.gms.maps.model.LatLng

/** A place chosen for the area calculator's map (ActivityDelegate.onPlaceSelected). */
data class PlaceResult(val name: String?, val latLng: LatLng)
