/*
 * Groups what the compass needs to start and stop orientation updates. Callers set listener when
 * they register, and stopUpdates uses that same listener to unregister.
 */
package app.sensor

import android.content.Context
import android.hardware.SensorManager
import com.google.android.gms.location.DeviceOrientationListener
import com.google.android.gms.location.DeviceOrientationRequest
import com.google.android.gms.location.FusedOrientationProviderClient
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * The compass's orientation tracker: the fused orientation client with its request, the sensor
 * manager that tells whether the device has a magnetic field sensor, and the listener that the
 * updates are registered for.
 */
class OrientationTracker(
    val orientationClient: FusedOrientationProviderClient,
    val orientationRequest: DeviceOrientationRequest,
    val sensorManager: SensorManager,
    val appContext: Context,
) {
    // Orientation updates are delivered on this thread, made on first use.
    val executor: ExecutorService by lazy { Executors.newSingleThreadExecutor() }

    /**
     * Null until a caller sets it; stopUpdates does nothing while it is null.
     */
    var listener: DeviceOrientationListener? = null

    /** Stops the updates of the current listener, if any. */
    fun stopUpdates() {
        // The listener is kept after removal, so a second stopUpdates asks the client to remove it
        // again.
        val current = listener ?: return
        orientationClient.removeOrientationUpdates(current)
    }
}
