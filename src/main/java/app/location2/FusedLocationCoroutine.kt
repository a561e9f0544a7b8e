/*
 * Requests one fresh device location from the fused provider and suspends until a listener
 * answers. Without fine-location permission it resumes with null at once. Otherwise the success
 * callback resumes with the fix or with null, and the failure listener resumes with null.
 * Cancelling the caller cancels the token tied to the request.
 */
package app.location2

import android.Manifest
import android.content.pm.PackageManager
import android.location.Location
import androidx.core.content.ContextCompat
import com.google.android.gms.location.CurrentLocationRequest
import com.google.android.gms.location.Priority
import com.google.android.gms.tasks.CancellationTokenSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

class FusedLocationCoroutine(
    private val scope: CoroutineScope,
    private val owner: LocationTracker
) {
    suspend operator fun invoke(): Location? = suspendCancellableCoroutine { continuation ->
        val fineLocationState: Int = ContextCompat.checkSelfPermission(
            owner.appContext,
            Manifest.permission.ACCESS_FINE_LOCATION
        )
        if (fineLocationState==PackageManager.PERMISSION_GRANTED) {
            val cancellationTokenSource = CancellationTokenSource()
            // A cancelled caller also ends the request, which has no timeout of its own.
            continuation.invokeOnCancellation { cancellationTokenSource.cancel() }
            // A cached fix up to 10 seconds old (10 * 1000 ms) may be returned instead of a new
            // one. High-accuracy priority asks for the most precise source.
            owner.fusedLocationClient.getCurrentLocation(
                CurrentLocationRequest.Builder().setMaxUpdateAgeMillis(
                    10 * 1000L
                ).setPriority(
                    Priority.PRIORITY_HIGH_ACCURACY
                ).setDurationMillis(
                    Long.MAX_VALUE
                ).build(),
                cancellationTokenSource.token
            ).addOnSuccessListener(
                LocationResultCallback(scope, continuation)
            ).addOnFailureListener(
                LocationFailureListener(
                    continuation
                )
            )
        } else {
            // The permission is checked on every call, so a revoked grant yields null instead of a
            // request.
            if (continuation.isActive){
                continuation.resume(null)
                continuation.cancel()
            }
        }
    }
}
