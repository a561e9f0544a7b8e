package app.ui2

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.camera.core.CameraState
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import camera.TaskRunnable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CameraBinderTest {
    private val app = RuntimeEnvironment.getApplication()

    /** Starts the camera as CompassActivity.cameraSetup does and waits until the provider is there. */
    private fun bindOnAScreen(): CameraBinder {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val previewView = PreviewView(activity)
        activity.setContentView(previewView)
        val cameraX = CameraBinder()
        cameraX.lifecycleOwner = activity
        cameraX.previewView = previewView
        previewView.post(TaskRunnable(1, activity, cameraX))
        val end = System.currentTimeMillis() + 20000
        while (cameraX.cameraProvider == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
        return cameraX
    }

    // CameraX is a process-wide singleton: each test starts it afresh.
    @After
    fun shutDownCameraX() {
        val done = ProcessCameraProvider.getInstance(app).get().shutdownAsync()
        while (!done.isDone) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun theBackCameraOpensForThePreview() {
        TestCameras.addBackCamera(app)
        val provider = bindOnAScreen().cameraProvider
        assertNotNull(provider)
        val cameraState = provider!!.availableCameraInfos.single().cameraState
        val end = System.currentTimeMillis() + 5000
        while (cameraState.value?.type != CameraState.Type.OPEN && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertEquals(CameraState.Type.OPEN, cameraState.value?.type)
    }

    @Test
    fun withoutACameraTheBindFailureIsSwallowed() {
        val provider = bindOnAScreen().cameraProvider
        // CameraX started, found nothing to bind the preview to, and the screen goes on.
        assertNotNull(provider)
        assertTrue(provider!!.availableCameraInfos.isEmpty())
    }
}
