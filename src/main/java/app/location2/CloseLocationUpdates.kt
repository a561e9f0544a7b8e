/*
 * Being a () -> Unit, it can be passed wherever a close action is expected. Removal goes through
 * the tracker's fusedLocationClient with the same callback object that was registered.
 */
package app.location2

import com.google.android.gms.location.LocationCallback

/**
 * Runs when a location flow closes. Kind 1 removes the updates registered with callback.
 */
class CloseLocationUpdates(
    private val kind: Int,
    private val tracker: LocationTracker,
    private val callback: LocationCallback
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            1 -> tracker.fusedLocationClient.removeLocationUpdates(callback)
        }
    }
}
