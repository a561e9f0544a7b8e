/*
 * A Robolectric shadow that answers Geocoder lookups from the shared places list. Reverse lookup
 * sorts by straight-line distance in degrees and keeps the first max entries. Name lookup passes
 * the case-insensitive matches on the first address line to the listener synchronously, and
 * isPresent reports that a geocoder is available.
 */
package route

import android.location.Address
import android.location.Geocoder
import java.util.Locale
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/** The platform geocoder fed with [places], for every Geocoder the app makes (the address service makes its own). */
@Implements(Geocoder::class)
class PlacesGeocoder {
    companion object {
        /**
         * Kept in the companion, so the entries serve every Geocoder instance until a test changes
         * the list.
         */
        val places = mutableListOf<Address>()

        /**
         * For example, place("Paris", 48.85, 2.35) gives a US-locale Address with that first line
         * and position.
         */
        fun place(line: String, lat: Double, lon: Double) = Address(Locale.US).apply {
            setAddressLine(0, line)
            latitude = lat
            longitude = lon
        }

        @JvmStatic @Implementation
        fun isPresent() = true
    }

    /** The nearest place. */
    @Implementation
    fun getFromLocation(lat: Double, lon: Double, max: Int): List<Address> =
        places.sortedBy { Math.hypot(it.latitude - lat, it.longitude - lon) }.take(max)

    /** The places whose address holds the name. */
    @Implementation
    fun getFromLocationName(name: String, max: Int, listener: Geocoder.GeocodeListener) =
        listener.onGeocode(places.filter { it.getAddressLine(0).contains(name, true) }.take(max))
}
