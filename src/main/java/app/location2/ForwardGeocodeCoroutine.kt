/*
 * Resolves a free-text place query to at most one Address and returns it from a suspending call.
 * From API 33 the lookup is asynchronous, and NameAddressListener resumes the continuation. On
 * older releases the blocking geocoder call runs inline, and its first result resumes it directly.
 * A thrown exception, an empty result and a geocoder error each resume with null, so callers get
 * one nullable answer on every path.
 */
package app.location2

import android.location.Address
import kotlinx.coroutines.suspendCancellableCoroutine
import app.speech.validateString
import kotlin.coroutines.resume

class ForwardGeocodeCoroutine(
    private val owner: LocationTracker,
    private val query: String
) {
    suspend operator fun invoke(): Address? = suspendCancellableCoroutine { continuation ->
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            try {
                // The 1 caps the results at one match. Returning from this call does not end the
                // suspension; the listener does that later.
                owner.geocoder.getFromLocationName(
                    query,
                    1,
                    NameAddressListener(continuation)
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
                val foundAddresses: MutableList<Address>? = owner.geocoder.getFromLocationName(
                    query,
                    1
                )
                // A null list throws on !! and lands in the catch below, so it ends in null like
                // an empty list.
                val firstAddress: Address? = foundAddresses!!.getOrNull(0)
                if (firstAddress!=null){
                    if (continuation.isActive){
                        continuation.resume(firstAddress)
                        continuation.cancel()
                    }
                } else if (continuation.isActive) {
                    // No place of that name: null, reported as not found.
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
