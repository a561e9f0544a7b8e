package app.location2

import android.location.Location
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class LocationSuccessCallback(
    private val continuation: CancellableContinuation<Location?>
) : (Location?) -> Unit {
    override fun invoke(location: Location?) {
        // No cached fix resumes with null, so the caller goes on to ask for a fresh one.
        if (location!=null){
            if (continuation.isActive){
                continuation.resume(location)
                continuation.cancel()
            }
        } else if (continuation.isActive) {
            continuation.resume(null)
        }
    }
}
