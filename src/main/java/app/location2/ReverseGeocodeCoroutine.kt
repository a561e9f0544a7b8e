/*
 * Looks up at most one Address for a given LatLng and returns it from a suspending call. From API
 * 33 LatLngAddressListener resumes the continuation asynchronously. On older releases the blocking
 * getFromLocation result is read inline. An exception, an empty list and a null list each resume
 * with null.
 */
package app.location2

import android.location.Address
import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.suspendCancellableCoroutine
import app.speech.validateString
import kotlin.coroutines.resume

class ReverseGeocodeCoroutine(
    private val owner: LocationTracker,
    private val latLng: LatLng
) {
    suspend operator fun invoke(): Address? = suspendCancellableCoroutine { continuation ->
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            try {
                // Only the first match is requested. A geocoder error reaches
                // LatLngAddressListener.onError, which also resumes with null.
                owner.geocoder.getFromLocation(
                    latLng.latitude,
                    latLng.longitude,
                    1,
                    LatLngAddressListener(continuation)
                )
            } catch (e: Exception) {
                ("getAddress ${e.message}").validateString()
                if (continuation.isActive) {
                    continuation.resume(null)
                    continuation.cancel()
                }
            }
        } else {
            try {
                val addresses: MutableList<Address>? = owner.geocoder.getFromLocation(
                    latLng.latitude,
                    latLng.longitude,
                    1
                )
                // getOrNull(0) makes an empty list yield null instead of throwing, while a null
                // list throws on !! and falls into the catch.
                val firstAddress: Address? = addresses!!.getOrNull(0)
                if (firstAddress!=null){
                    if (continuation.isActive){
                        continuation.resume(firstAddress)
                        continuation.cancel()
                    }
                } else if (continuation.isActive) {
                    // No address at that point: null, reported as not found.
                    continuation.resume(null)
                }
            } catch (e: Exception) {
                ("getAddress ${e.message}").validateString()
                if (continuation.isActive) {
                    continuation.resume(null)
                    continuation.cancel()
                }
            }
        }
    }
}
