/*
 * Success listener for a current-location task. It resumes the waiting continuation with the
 * delivered location, or with null when the provider had none, and does nothing if the
 * continuation is no longer active.
 */
package app.location2

import android.location.Location
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.resume

class LocationResultCallback(
    private val scope: CoroutineScope,
    private val continuation: CancellableContinuation<Location?>
) : (Location?) -> Unit {
    override fun invoke(location: Location?) {
        if (location!=null){
            if (continuation.isActive){
                continuation.resume(location)
                continuation.cancel()
            }
        }else{
            if (continuation.isActive){
                continuation.resume(null)
                continuation.cancel()
            }
        }
    }
}
