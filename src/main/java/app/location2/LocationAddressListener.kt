package app.location2

import android.location.Address
import android.location.Geocoder
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class LocationAddressListener(
    private val continuation: CancellableContinuation<Address?>
) : Geocoder.GeocodeListener {
    /**
     * Geocoder calls this on API 33+ with at most one address, because the request asked for one.
     */
    override fun onGeocode(addresses: MutableList<Address>) {
        val firstAddress = addresses.getOrNull(0)
        if (firstAddress!=null){
            // isActive stops a second resume, which would throw, for example after the caller was
            // cancelled.
            if (continuation.isActive) {
                continuation.resume(firstAddress)
                continuation.cancel()
            }
        } else if (continuation.isActive) {
            // No address found: resumes with null, so the caller learns there is none.
            continuation.resume(null)
            continuation.cancel()
        }
    }

    /** A failed lookup also ends in null, so the caller does not wait for ever. */
    override fun onError(errorMessage: String?) {
        if (continuation.isActive) continuation.resume(null)
    }
}
