/*
 * Reads the fused provider's last known location and suspends until its task reports back. Without
 * fine-location permission it resumes with null. Otherwise LocationSuccessCallback resumes with
 * the cached fix or with null, and LocationFailureListener turns a failed task into null.
 */
package app.location2

import android.Manifest
import android.content.pm.PackageManager
import android.location.Location
import androidx.core.content.ContextCompat
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

class LastLocationCoroutine(private val owner: LocationTracker) {
    suspend operator fun invoke(): Location? = suspendCancellableCoroutine { continuation ->
        val fineLocationState: Int = ContextCompat.checkSelfPermission(
            owner.appContext,
            Manifest.permission.ACCESS_FINE_LOCATION
        )
        if (fineLocationState==PackageManager.PERMISSION_GRANTED) {
            owner.fusedLocationClient.lastLocation.addOnSuccessListener(
                LocationSuccessCallback(continuation)
            ).addOnFailureListener(
                LocationFailureListener(continuation)
            )
        } else {
            // No permission means no task is started, so null is the only answer.
            if (continuation.isActive){
                continuation.resume(null)
                continuation.cancel()
            }
        }
    }
}
