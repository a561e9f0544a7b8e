/*
 * Keeps the area calculator's shared mutable state in a process-wide singleton: route points,
 * placed markers, the drawn polygon and the area chosen from history. It also computes segment
 * lengths from them. Because the fields live in an object, they outlive any single activity
 * instance until code clears or replaces them.
 */
package app.area

import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.Polygon
import com.elranix.gps.navigation.live.map.voice.translator.domain.models.AreaModel
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

object RouteUtils {
    val routeSteps = ArrayList<LatLng>()
    val markers = ArrayList<Marker>()
    var currentArea: Polygon? = null
    // The saved area HistoryActivity opens in the calculator (isFromHistory).
    var selectedArea: AreaModel? = null

    /**
     * Great-circle (haversine) distance in meters between two coordinates.
     */
    fun distanceBetween(startLatLng: LatLng, endLatLng: LatLng): Double {
        // Mean Earth radius in meters. Example: two points one degree of latitude apart on one
        // meridian give c ≈ 0.0174533 and a distance of about 111,195 m.
        val R = 6371009.0

        val lat1 = Math.toRadians(startLatLng.latitude)
        val lon1 = Math.toRadians(startLatLng.longitude)
        val lat2 = Math.toRadians(endLatLng.latitude)
        val lon2 = Math.toRadians(endLatLng.longitude)

        val dLat = lat1 - lat2
        val dLon = lon1 - lon2

        val sinHalfDLat = sin(dLat * 0.5)
        val sinHalfDLon = sin(dLon * 0.5)
        // Haversine term: a = sin²(Δlat/2) + cos lat1 · cos lat2 · sin²(Δlon/2), with the cosine
        // product applied only to the longitude part.
        val a = cos(lat2) * (cos(lat1) * (sinHalfDLon * sinHalfDLon)) +
                sinHalfDLat * sinHalfDLat

        val c = 2 * asin(sqrt(a))
        return R * c
    }


    /**
     * Builds one line per segment of the ordered point list with its length in meters;
     * the last segment is labelled as leading back to point 1.
     */
    fun buildSegmentReport(list: List<LatLng>?): StringBuilder? {
        if(list == null) return null
        val segmentReport = StringBuilder()
        val originSpacing ="          "
        var additionalSpace = originSpacing
        for (y in 1 until list.size) {
            val nextIndexInList = y + 1
            // Padding after the label drops from 10 to 8 spaces when the second number is 10, and
            // to 6 above that. The last line always uses 8.
            if(nextIndexInList == 10) additionalSpace = "        "
            else if(nextIndexInList > 10) additionalSpace = "      "

            // For 4 points the lines read 1 --> 2, 2 --> 3 and 3 --> 1, each followed by its raw
            // double distance and " (m)". Fewer than 2 points yield an empty builder.
            var text =  if (list.size - 1 == y) "$y --> 1"
            else "$y --> $nextIndexInList"
            text += if (list.size - 1 == y) "        " else additionalSpace
            val distanceInMeter = distanceBetween(LatLng(list[y -1].latitude,list[y-1].longitude),LatLng(list[y].latitude,list[y].longitude))
            segmentReport.append(text).append(distanceInMeter).append(" (m)\n")

        }

        return segmentReport
    }
}
