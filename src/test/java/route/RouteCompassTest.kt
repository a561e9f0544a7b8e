/*
 * Exercises CompassActivity under Robolectric. start() registers shadow accelerometer and
 * magnetometer sensors, grants location and sets the GPS provider before the activity is set up.
 * Each test then drives sensor events, location fixes, taps, permission results and lifecycle
 * steps, and reads back views, the mode saved in preferences and the camera. The controller field
 * keeps the latest activity's lifecycle so tests can pause, stop, restart and resume it, and
 * @After restores the AppState snapshot and clears the registry.
 */
package route

import android.Manifest
import android.content.Context
import android.app.Activity
import android.content.pm.PackageManager
import android.hardware.Sensor
import android.hardware.SensorManager
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.elranix.gps.navigation.live.map.voice.translator.R
import com.elranix.gps.navigation.live.map.voice.translator.configurations.CameraPreview
import com.elranix.gps.navigation.live.map.voice.translator.route_screens.CompassActivity
import com.google.android.gms.maps.model.LatLng
import app.ads.controller.NativeAdControllerRegistry
import config.AppStateSnapshot
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSensor
import org.robolectric.shadows.ShadowToast

/** The other version's compass: heading from the sensors, its normal, map and camera modes. */
@RunWith(RobolectricTestRunner::class)
class RouteCompassTest {
    private val app = RuntimeEnvironment.getApplication()
    private val sensors = app.getSystemService(Context.SENSOR_SERVICE) as SensorManager
    /**
     * Sensors made with newInstance exist only once start() adds them, so magnetic = false leaves
     * the device with neither.
     */
    private val accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)
    private val magnetometer = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD)
    /**
     * Taken when JUnit makes the test instance, which is before the test changes AppState.
     */
    private val state = AppStateSnapshot()

    // The screen's native-ad entry and ad state are process-wide
    @After
    fun restore() {
        state.restore()
        NativeAdControllerRegistry.entries.clear()
    }

    /** Started as the other version's home starts it, once location is allowed. */
    private lateinit var controller: ActivityController<CompassActivity>

    /**
     * The controller is built but not yet set up, so the GPS provider's state can be set on the
     * activity's LocationManager before the start-up code reads it. The final idle runs anything
     * posted during start-up.
     */
    private fun start(magnetic: Boolean = true, allowed: Boolean = true, gps: Boolean = true): CompassActivity {
        if (magnetic) {
            shadowOf(sensors).addSensor(accelerometer)
            shadowOf(sensors).addSensor(magnetometer)
        }
        if (allowed) shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        controller = Robolectric.buildActivity(CompassActivity::class.java)
        shadowOf(controller.get().getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, gps)
        val activity = controller.setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    private fun visibility(activity: CompassActivity, id: Int) = activity.findViewById<View>(id).visibility

    @Test
    fun fedSensorValuesSetTheHeadingLabel() {
        val activity = start()
        // Lying flat with north to the device's left: it faces east.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, floatArrayOf(0f, 0f, 9.81f)).build())
        // Only the horizontal part of the field, (-30, 0), sets the heading, and the vertical -40
        // drops out. With the field along -x, the device's top (+y) is a quarter turn clockwise
        // from north, which is 90°.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(magnetometer, floatArrayOf(-30f, 0f, -40f)).build())
        // Runs a no-op on the orientation tracker's executor and waits for it, then drains the
        // main looper, where the label is updated.
        activity.orientationSensor.tracker.executor.submit {}.get()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("90° E", activity.findViewById<TextView>(R.id.sotw_label).text.toString())
        // The azimuth is a float, so it is compared with a 1e-3 tolerance.
        assertEquals(90f, activity.currentAzimuth, 1e-3f)
    }

    @Test
    fun mapModeShowsTheMapCentredOnTheFixAndCameraModeThePreview() {
        val activity = start()
        // Map mode shows the map and hides both mapView and the native ad.
        activity.findViewById<View>(R.id.map_layout).performClick()
        assertEquals(View.VISIBLE, visibility(activity, R.id.map))
        assertEquals(View.GONE, visibility(activity, R.id.mapView))
        assertEquals(View.GONE, visibility(activity, R.id.nativeAd))

        val fix = Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 48.8584
            longitude = 2.2945
            time = System.currentTimeMillis()
            elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        }
        // The fix arrives through the shadow LocationManager, and once the looper runs, the map
        // camera is centred on it.
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(fix)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(LatLng(48.8584, 2.2945), activity.googleMap.cameraPosition.target)

        // The camera is asked for first (code 106); once granted, its preview fills the camera view.
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_CAMERA, true)
        activity.findViewById<View>(R.id.camera_layout).performClick()
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(106, request.requestCode)
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        // The grant is made on the shadow app, then the result is delivered by hand, because
        // Robolectric doesn't call back on its own.
        activity.onRequestPermissionsResult(106, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))

        assertEquals(View.VISIBLE, visibility(activity, R.id.cameraView))
        assertEquals(View.GONE, visibility(activity, R.id.map))
        // Camera mode puts a CameraPreview as the first child of cameraView and holds an open
        // camera.
        assertTrue(activity.findViewById<android.view.ViewGroup>(R.id.cameraView).getChildAt(0) is CameraPreview)
        assertNotNull(activity.camera)
        // The mode is stored under "key-compass": 2 after choosing the camera, and 0 after going
        // back from map mode, as a later test shows.
        assertEquals(2, (activity.pref.target as android.content.SharedPreferences).getInt("key-compass", -1))
    }

    @Test
    fun aDeniedCameraLeavesTheModeAndSaysSo() {
        val activity = start()
        // A denial is fed without any tap, from the starting mode. A toast reports it, cameraView
        // stays hidden and mapView stays shown.
        activity.onRequestPermissionsResult(106, arrayOf(Manifest.permission.CAMERA), intArrayOf(PackageManager.PERMISSION_DENIED))

        assertEquals(app.getString(R.string.permission_denied), ShadowToast.getTextOfLatestToast())
        assertEquals(View.GONE, visibility(activity, R.id.cameraView))
        assertEquals(View.VISIBLE, visibility(activity, R.id.mapView))
    }

    @Test
    fun withoutAMagneticSensorTheScreenSaysTheDeviceHasNoCompass() {
        start(magnetic = false)
        // single() also fails if there is no AlertDialog or more than one.
        val dialog = ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>().single()
        assertTrue(dialog.isShowing)
        assertEquals(app.getString(R.string.devicenotsupportcompass),
            dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
    }

    @Test
    fun backFromTheMapModeStoresTheNormalModeAndCloses() {
        val activity = start()
        activity.findViewById<View>(R.id.map_layout).performClick()
        activity.findViewById<View>(R.id.iv_back).performClick()

        assertEquals(0, (activity.pref.target as android.content.SharedPreferences).getInt("key-compass", -1))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aSecondCameraTapLetsGoOfTheFirstCameraAndTheModeReopensItAfterTheAppReturns() {
        val activity = start()
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_CAMERA, true)
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        activity.findViewById<View>(R.id.camera_layout).performClick()
        // The second tap releases the first camera before it takes another.
        val first = activity.camera
        activity.findViewById<View>(R.id.camera_layout).performClick()
        assertTrue(shadowOf(first).isReleased)

        val second = activity.camera
        // Stopping the activity releases the camera it holds. Restarting in camera mode opens a
        // new camera and a new preview.
        controller.pause().stop()
        assertTrue(shadowOf(second).isReleased)
        controller.restart().resume()
        assertNotNull(activity.camera)
        assertNotSame(second, activity.camera)
        assertTrue(activity.findViewById<android.view.ViewGroup>(R.id.cameraView).getChildAt(0) is CameraPreview)
    }

    @Test
    fun aDeclinedPermissionOrSettingsDialogIsNotAskedAgainOnResume() {
        // Without a grant the screen requests location with code 104. After the denial, a pause
        // and resume must not ask again, so the last request stays the same object.
        val denied = start(allowed = false)
        val asked = shadowOf(denied).lastRequestedPermission
        assertEquals(104, asked.requestCode)
        denied.onRequestPermissionsResult(104, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        controller.pause().resume()
        assertSame(asked, shadowOf(denied).lastRequestedPermission)

        // Calling start() again replaces controller, so the later pause and resume act on this
        // second activity. With GPS off the screen raises an IntentSender request, and cancelling
        // it under request code 1 must not raise another on resume.
        val gpsOff = start(gps = false)
        val settings = shadowOf(gpsOff).lastIntentSenderRequest
        assertNotNull(settings)
        gpsOff.onActivityResult(1, Activity.RESULT_CANCELED, null)
        controller.pause().resume()
        shadowOf(Looper.getMainLooper()).idle()
        assertSame(settings, shadowOf(gpsOff).lastIntentSenderRequest)
    }

    @Test
    fun aQuickStopAndRestartStillEndTheUpdatesAtTheNextStop() {
        val activity = start()
        // A stop, restart and resume in quick succession, then another stop, with the looper
        // drained after each step so posted work completes.
        controller.pause().stop().restart().resume()
        shadowOf(Looper.getMainLooper()).idle()
        controller.pause().stop()
        shadowOf(Looper.getMainLooper()).idle()
        val fix = Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 48.8584
            longitude = 2.2945
            elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        }
        // A fix sent after the second stop must not reach the activity, so lastLocation stays
        // null, showing that updates ended at that stop.
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(fix)
        shadowOf(Looper.getMainLooper()).idle()

        assertNull(activity.lastLocation)
    }
}
