/*
 * Builds an OrientationTracker from the activity's component graph and passes each heading it
 * receives to a single AzimuthListener. start registers this object for fused orientation updates
 * and stop ends them. The tracker's executor decides which thread the callbacks run on.
 */
package compass

import android.content.Context
import android.hardware.SensorManager
import app.component.ComponentProvider
import app.location.ActivityScopeComponent
import app.sensor.OrientationTracker
import com.google.android.gms.location.DeviceOrientation
import com.google.android.gms.location.DeviceOrientationListener
import com.google.android.gms.location.DeviceOrientationRequest
import com.google.android.gms.location.FusedOrientationProviderClient

/**
 * The other version's compass sensor: the main compass's orientation tracker, built from the screen's
 * graph, reporting each heading (degrees clockwise from north) to one listener, on the tracker's thread.
 */
class OrientationSensor(context: Context) : DeviceOrientationListener {

    fun interface AzimuthListener {
        fun onAzimuthChanged(azimuth: Float)
    }

    var azimuthListener: AzimuthListener? = null

    /**
     * The context must be a ComponentProvider whose component is an ActivityScopeComponent, and
     * the parent's providers must yield the cast types; otherwise construction fails with
     * ClassCastException.
     */
    val tracker: OrientationTracker = ((context as ComponentProvider).getComponent() as ActivityScopeComponent).parent.let {
        OrientationTracker(
            it.orientationClientProvider.get() as FusedOrientationProviderClient,
            it.orientationRequestProvider.get() as DeviceOrientationRequest,
            it.sensorManager.get() as SensorManager,
            context.applicationContext,
        )
    }

    /** Starting again replaces the earlier registration. */
    fun start() {
        tracker.stopUpdates()
        tracker.listener = this
        tracker.orientationClient.requestOrientationUpdates(tracker.orientationRequest, tracker.executor, this)
    }

    fun stop() {
        tracker.stopUpdates()
    }

    override fun onDeviceOrientationChanged(orientation: DeviceOrientation) {
        // When no listener is set, headings arrive and are dropped; setting a new listener
        // replaces the old one, because only one is held.
        azimuthListener?.onAzimuthChanged(orientation.headingDegrees)
    }
}
