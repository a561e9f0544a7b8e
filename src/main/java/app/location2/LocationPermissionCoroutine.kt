/*
 * Gates an address lookup of the current position on fine-location permission, and suspends the
 * caller until that lookup delivers an Address or null.
 */
package app.location2

import android.Manifest
import android.content.pm.PackageManager
import android.location.Address
import androidx.core.content.ContextCompat
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

class LocationPermissionCoroutine(
    private val scope: CoroutineScope,
    private val owner: LocationTracker
) {
    suspend operator fun invoke(): Address? = suspendCancellableCoroutine { continuation ->
        val fineLocationState: Int = ContextCompat.checkSelfPermission(
            owner.appContext,
            Manifest.permission.ACCESS_FINE_LOCATION
        )
        if (fineLocationState==PackageManager.PERMISSION_GRANTED) {
            // The continuation is handed to a coroutine launched in scope, which resumes it after
            // awaiting a fix and geocoding it. This block returns at once, and the caller stays
            // suspended until then.
            scope.launch {
                LocationReverseGeocodeCoroutine(
                    owner,
                    continuation
                ).invoke()
            }
        } else {
            // Without permission nothing is launched, and the caller gets null.
            if (continuation.isActive){
                continuation.resume(null)
                continuation.cancel()
            }
        }
    }
}
