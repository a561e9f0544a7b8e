/*
 * Registers one fake back camera with Robolectric's CameraManager, under id "0", so screens built
 * on CameraX can find a camera in tests. It fills a shadow CameraCharacteristics with facing,
 * hardware level, capabilities, sensor orientation and active array size. It then adds a stream
 * configuration map offering four sizes in each of three output formats. Call it before the camera
 * list is read, since the manager only reports cameras added by then.
 */
package app.ui2

import android.content.Context
import android.graphics.ImageFormat
import android.graphics.Rect
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.util.Size
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.StreamConfigurationMapBuilder

/** Robolectric's camera service with one back camera, described as far as CameraX asks. */
object TestCameras {
    fun addBackCamera(context: Context) {
        val characteristics = ShadowCameraCharacteristics.newCameraCharacteristics()
        val shadow = shadowOf(characteristics) as ShadowCameraCharacteristics
        shadow.set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK)
        shadow.set(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL, CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_FULL)
        shadow.set(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES, intArrayOf(0))
        shadow.set(CameraCharacteristics.SENSOR_ORIENTATION, 90)
        shadow.set(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE, Rect(0, 0, 1920, 1080))
        val sizes = StreamConfigurationMapBuilder.newBuilder()
        // Every format gets the same four sizes, from 1920x1080 down to 320x180, so each use case
        // can find a matching output size.
        for (size in listOf(Size(1920, 1080), Size(640, 480), Size(320, 240), Size(320, 180))) {
            sizes.addOutputSize(ImageFormat.PRIVATE, size)
            sizes.addOutputSize(ImageFormat.YUV_420_888, size)
            sizes.addOutputSize(0x21, size) // JPEG's internal format (BLOB)
        }
        shadow.set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, sizes.build())
        // The characteristics become visible only once added to the context's CameraManager under
        // this id.
        shadowOf(context.getSystemService(CameraManager::class.java)).addCamera("0", characteristics)
    }
}
