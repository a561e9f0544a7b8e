package app.serialization

import com.google.android.gms.maps.model.LatLng
import com.google.gson.reflect.TypeToken

/** Gson type of the latLng column of area_bookmark_history. */
class AreaLatLngTypeToken : TypeToken<LatLng>()

/** Gson type of the areaLatLngList column of area_bookmark_history. */
class AreaListTypeToken : TypeToken<ArrayList<LatLng>>()
