/*
 * Ends a suspended location request with null when the provider's task fails, so the waiting
 * coroutine resumes instead of hanging. The exception is not passed on.
 */
package app.location2

import android.location.Location
import com.google.android.gms.tasks.OnFailureListener
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class LocationFailureListener(
    private val continuation: CancellableContinuation<Location?>
) : OnFailureListener {
    override fun onFailure(e: Exception) {
        e.message
        if (continuation.isActive) {
            continuation.resume(null)
            continuation.cancel()
        }
    }
}
