package app.location2

import android.location.Location
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class LocationSuccessCallback(
    private val continuation: CancellableContinuation<Location?>
) : (Location?) -> Unit {
    override fun invoke(location: Location?) {
        // Only a non-null last location resumes the continuation here.
        if (location!=null){
            if (continuation.isActive){
                continuation.resume(location)
                continuation.cancel()
            }
        }
    }
}
