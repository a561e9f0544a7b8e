/*
 * Drives CompassActivity under Robolectric with shadow sensors, location and CameraX. The
 * accelerometer and magnetometer are registered only by tests that call addSensors, so the other
 * tests see a device without them. feed sends one flat-device gravity reading and one magnetic
 * reading, waits on the orientation tracker's executor, then idles the main looper so the heading
 * reaches the degree text and dial. Camera tests store the CameraX provider in a field so the
 * @After method can shut it down. runUntil is the shared wait, polling for up to 20 s while
 * feeding location fixes where needed.
 */
package com.elranix.gps.navigation.live.map.voice.translator.ui.activities.compass

import android.Manifest
import android.app.Activity
import android.content.Context
import android.graphics.Matrix
import android.hardware.Sensor
import android.hardware.SensorManager
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.animation.RotateAnimation
import android.view.animation.Transformation
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.camera.core.CameraState
import androidx.camera.lifecycle.ProcessCameraProvider
import app.ui2.TestCameras
import com.elranix.gps.navigation.live.map.voice.translator.R
import com.google.android.gms.maps.model.LatLng
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSensor

@RunWith(RobolectricTestRunner::class)
class CompassActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    private val sensors = app.getSystemService(Context.SENSOR_SERVICE) as SensorManager
    /**
     * These shadow sensors exist per test, but the manager only reports them after addSensors.
     */
    private val accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)
    private val magnetometer = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD)
    private val locations = app.getSystemService(LocationManager::class.java)

    /** Starts the screen as the main menu does: location allowed, GPS on, unless told otherwise. */
    private fun start(permission: Boolean = true, gps: Boolean = true): CompassActivity {
        // When permission is false, nothing is granted and the screen must ask for it, as the
        // first test checks.
        if (permission) shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val controller = Robolectric.buildActivity(CompassActivity::class.java)
        // the screen reads the GPS switch through its own (locale) context's manager
        shadowOf(controller.get().getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, gps)
        val activity = controller.setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    /** The device lies flat; the horizontal magnetic field points along (x, y) in its frame. */
    private fun feed(activity: CompassActivity, x: Float, y: Float) {
        shadowOf(sensors).sendSensorEventToListeners(
            SensorEventBuilder.newBuilder(accelerometer, floatArrayOf(0f, 0f, 9.81f)).build())
        shadowOf(sensors).sendSensorEventToListeners(
            SensorEventBuilder.newBuilder(magnetometer, floatArrayOf(x, y, -40f)).build())
        // The empty task is submitted after the readings, and get() blocks until it has run, so
        // the work queued ahead of it on the tracker's executor is done before the looper is
        // idled.
        activity.compassViewModel.orientationTracker.executor.submit {}.get()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun addSensors() {
        shadowOf(sensors).addSensor(accelerometer)
        shadowOf(sensors).addSensor(magnetometer)
    }

    // CameraX is process-wide: a test that started it shuts it down for the tests after it.
    private var provider: ProcessCameraProvider? = null

    @After
    fun shutDownCameraX() {
        // Returns at once when no test started CameraX; otherwise it waits up to 20 s for the
        // shutdown to finish.
        val done = provider?.shutdownAsync() ?: return
        runUntil({ done.isDone })
    }

    /**
     * feed runs before each idle. The map test uses it to send a location fix every round.
     */
    private fun runUntil(done: () -> Boolean, feed: () -> Unit = {}) {
        val end = System.currentTimeMillis() + 20000
        while (!done() && System.currentTimeMillis() < end) {
            feed()
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    private fun tap(view: View, x: Float, y: Float) {
        val time = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
        // DOWN and UP fall at the same point 50 ms apart, so the view reads a tap.
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0))
    }

    @Test
    fun afterTheLocationPermissionFedSensorValuesTurnTheDialAndSetTheDegreeText() {
        addSensors()
        val activity = start(permission = false)
        val request = shadowOf(activity).lastRequestedPermission
        // The screen asked for fine location and nothing else.
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, request.requestedPermissions.single())
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // intArrayOf(0) is PERMISSION_GRANTED for the one requested permission.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(0))
        shadowOf(Looper.getMainLooper()).idle()

        // North to the device's left: it faces east.
        feed(activity, -30f, 0f)
        assertEquals("90°", activity.binding.degreeText.text.toString())
        // The dial turns against the heading, to -90 degrees, and stays there.
        val animation = activity.binding.compassImage.animation as RotateAnimation
        val image = activity.binding.compassImage
        // The animation needs the view's size before getTransformation can run. The first call
        // starts it at now, and the call a second later reads the matrix where it stays.
        animation.initialize(image.width, image.height, image.width, image.height)
        val transformation = Transformation()
        val now = SystemClock.uptimeMillis()
        animation.getTransformation(now, transformation)
        animation.getTransformation(now + 1000, transformation)
        val values = FloatArray(9)
        transformation.matrix.getValues(values)
        // For a rotation by θ, MSKEW_Y holds sin θ and MSCALE_X holds cos θ, so -1 and 0 mean θ is
        // -90 degrees.
        assertEquals(-1f, values[Matrix.MSKEW_Y], 1e-4f)
        assertEquals(0f, values[Matrix.MSCALE_X], 1e-4f)
    }

    @Test
    fun withTheGpsOffTheHeadingStartsOnceTheSettingsTurnItOn() {
        addSensors()
        val activity = start(gps = false)
        val request = shadowOf(activity).lastIntentSenderRequest
        // With GPS off, the screen both asked for the location settings and already has a location
        // callback.
        assertTrue(request != null && activity.locationCallback != null)

        // GPS is turned on before the result arrives, so RESULT_OK finds it enabled.
        shadowOf(activity.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        activity.activityResultRegistry.dispatchResult(request.requestCode, Activity.RESULT_OK, null)
        shadowOf(Looper.getMainLooper()).idle()
        // North behind the device: it faces south.
        feed(activity, 0f, -30f)
        // A field along -y gives a heading of 180.
        assertEquals("180°", activity.binding.degreeText.text.toString())
    }

    @Test
    fun withoutAMagneticSensorTheCodesMessageIsShown() {
        // addSensors is not called, so the device has no magnetic sensor.
        start()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        // The message is read from the dialog's standard android.R.id.message view.
        assertEquals(app.getString(R.string.devicenotsupportcompass),
            dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
    }

    @Test
    fun cameraModeAfterTheCameraPermissionOpensTheBackCamera() {
        // The back camera is added before the screen starts, so CameraX finds it when it starts.
        TestCameras.addBackCamera(app)
        val activity = start()

        activity.binding.bottomNav.selectedItemId = R.id.nav_camera
        // The preview shows as soon as camera mode is picked, before any permission is granted.
        assertEquals(View.VISIBLE, activity.binding.cameraPreview.visibility)
        // Not allowed yet: the screen asks; the grant comes back through ActivityDelegate 11.
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(Manifest.permission.CAMERA, request.requestedPermissions.single())
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(0))

        runUntil({ activity.cameraX.cameraProvider != null })
        // The provider is stored right away so the @After method shuts CameraX down even if a
        // later assertion fails.
        provider = activity.cameraX.cameraProvider
        val cameraState = provider!!.availableCameraInfos.single().cameraState
        // cameraState is observed until the camera reports OPEN, within runUntil's 20 s.
        runUntil({ cameraState.value?.type == CameraState.Type.OPEN })
        assertEquals(CameraState.Type.OPEN, cameraState.value?.type)
    }

    @Test
    fun cameraModeWithoutABackCameraTakesTheCodesFailurePath() {
        // The camera permission is granted up front and no camera is added, so CameraX starts with
        // none.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val activity = start()
        activity.binding.bottomNav.selectedItemId = R.id.nav_camera

        runUntil({ activity.cameraX.cameraProvider != null })
        provider = activity.cameraX.cameraProvider
        // CameraX started and found no camera for the preview: the bind failure is swallowed, the
        // screen stays in camera mode.
        assertTrue(provider!!.availableCameraInfos.isEmpty())
        assertEquals(View.VISIBLE, activity.binding.cameraPreview.visibility)
        assertFalse(activity.isFinishing)
    }

    @Test
    fun mapModeShowsTheMapAtTheFixAndATapPutsTheMarkerThere() {
        val activity = start()
        activity.binding.bottomNav.selectedItemId = R.id.nav_map
        assertEquals(View.VISIBLE, activity.binding.mapContainer.visibility)
        // In map mode the ad container is hidden.
        assertEquals(View.GONE, activity.binding.adContainer.visibility)

        val fix = Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 48.8584
            longitude = 2.2945
            time = System.currentTimeMillis()
            elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        }
        val controller = activity.mapController
        // The fix is sent again each round until the map shows a marker.
        runUntil({ controller.map?.markers?.isNotEmpty() == true }, { shadowOf(locations).simulateLocation(fix) })
        val map = controller.map!!
        // The camera is centred on the fix.
        assertEquals(LatLng(48.8584, 2.2945), map.cameraPosition.target)

        // A tap east of the centre moves the one marker there (MultiTypeHandler 11).
        val mapView = activity.binding.mapContainer.getChildAt(0)
        tap(mapView, mapView.width / 2f + 200f, mapView.height / 2f)
        // single() also shows the tap moved the one marker instead of adding a second.
        val marker = map.markers.single().position
        // The tap is on the same row as the centre, so the latitude stays within 1e-6 and only the
        // longitude grows.
        assertEquals(48.8584, marker.latitude, 1e-6)
        assertTrue(marker.longitude > 2.2945)
    }
}
