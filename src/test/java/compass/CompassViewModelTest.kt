package compass

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import app.sensor.HistoryItemBinding
import com.google.android.gms.location.DeviceOrientationRequest
import com.google.android.gms.location.LocationServices
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor

@RunWith(RobolectricTestRunner::class)
class CompassViewModelTest {
    private val app = RuntimeEnvironment.getApplication()
    private val sensors = app.getSystemService(Context.SENSOR_SERVICE) as SensorManager
    private val accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)
    private val magnetometer = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD)

    // The tracker and view model as ServiceProvider index 1 builds them, registered as
    // CompassActivity.startSensorTracking registers them.
    private val tracker = HistoryItemBinding(
        LocationServices.getFusedOrientationProviderClient(app),
        DeviceOrientationRequest.Builder(20000L).build(),
        sensors,
        app
    )
    private val viewModel = CompassViewModel(tracker)

    private fun register() {
        tracker.stopUpdates()
        tracker.listener = viewModel
        tracker.orientationClient.requestOrientationUpdates(tracker.orientationRequest, tracker.executor, viewModel)
    }

    /** The device lies flat; the horizontal magnetic field points along (fieldX, fieldY) in its frame. */
    private fun feed(fieldX: Float, fieldY: Float) {
        shadowOf(sensors).sendSensorEventToListeners(
            SensorEventBuilder.newBuilder(accelerometer, floatArrayOf(0f, 0f, 9.81f)).build())
        shadowOf(sensors).sendSensorEventToListeners(
            SensorEventBuilder.newBuilder(magnetometer, floatArrayOf(fieldX, fieldY, -40f)).build())
    }

    private fun degreeTextAfter(fieldX: Float, fieldY: Float): String {
        feed(fieldX, fieldY)
        // Updates arrive on the tracker's single thread: once it has run this, they are all in.
        tracker.executor.submit {}.get()
        return viewModel.uiFlow.value.formattedDegree
    }

    @Test
    fun fedSensorValuesGiveTheHeadingText() {
        shadowOf(sensors).addSensor(accelerometer)
        shadowOf(sensors).addSensor(magnetometer)
        register()
        assertEquals("0°", viewModel.uiFlow.value.formattedDegree)

        // North to the device's left: it faces east.
        assertEquals("90°", degreeTextAfter(-30f, 0f))
        assertEquals(90f, viewModel.uiFlow.value.orientation!!.headingDegrees, 0.01f)
        // North behind it: it faces south; north to its right: west.
        assertEquals("180°", degreeTextAfter(0f, -30f))
        assertEquals("270°", degreeTextAfter(30f, 0f))
    }
}
