package app.location2

import android.location.Address
import android.location.Geocoder
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class NameAddressListener(
    private val continuation: CancellableContinuation<Address?>
) : Geocoder.GeocodeListener {
    /**
     * Geocoder calls this on API 33+ with at most one address, because the request asked for one.
     */
    override fun onGeocode(addresses: MutableList<Address>) {
        val firstAddress: Address? = addresses.getOrNull(0)
        if (firstAddress!=null){
            // isActive stops a second resume, which would throw, for example after the caller was
            // cancelled.
            if (continuation.isActive) {
                continuation.resume(firstAddress)
                continuation.cancel()
            }
        } else if (continuation.isActive) {
            // No place of that name: null, which the caller reports as not found.
            continuation.resume(null)
        }
    }

    /** A failed lookup also ends in null, so the caller does not wait for ever. */
    override fun onError(errorMessage: String?) {
        if (continuation.isActive) continuation.resume(null)
    }
}
