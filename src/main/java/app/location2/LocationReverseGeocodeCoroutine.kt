/*
 * Looks up the address of the owner's current fix and delivers it through the continuation it was
 * given. From API 33 LocationAddressListener resumes that continuation from the geocoder callback;
 * on older releases the blocking call runs inline. A missing fix, an empty result, a null list and
 * any exception all end in null, so the waiting caller always gets an answer.
 */
package app.location2

import android.location.Address
import android.location.Location
import kotlinx.coroutines.CancellableContinuation
import app.speech.validateString
import kotlin.coroutines.resume

/**
 * This takes the caller's continuation instead of creating one, so it can suspend on
 * awaitCurrentFix before geocoding.
 */
class LocationReverseGeocodeCoroutine(
    private val owner: LocationTracker,
    private val continuation: CancellableContinuation<Address?>
) {
    suspend operator fun invoke() {
        // When awaitCurrentFix gives no fix, no geocoding is done and the continuation resumes
        // with null.
        val oldLocation: Location? = owner.awaitCurrentFix()
        if (oldLocation!=null){
            val lati: Double = oldLocation.latitude
            val longi: Double = oldLocation.longitude
            // The listener form of getFromLocation exists only from API 33; older releases use the
            // synchronous overload.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
                try {
                    // Returning from this call does not finish the lookup; the listener resumes
                    // the continuation later.
                    owner.geocoder.getFromLocation(
                        lati,
                        longi,
                        1,
                        LocationAddressListener(continuation)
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
                        lati,
                        longi,
                        1
                    )
                    // A null list throws on !! and is caught below, so it ends like an empty
                    // result.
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
        }else{
            // isActive guards each resume, since resuming the same continuation twice throws.
            if (continuation.isActive){
                continuation.resume(null)
                continuation.cancel()
            }
        }
    }
}
