/*
 * Binds the back camera's preview to an activity's lifecycle and can show it in a PreviewView.
 * Callers set lifecycleOwner, and optionally previewView, before they call the suspending
 * bindCameraUseCases. That method awaits the camera provider and builds a fresh Preview. It then
 * unbinds every use case bound before and binds again, keeping the new Camera for the next rebind.
 */
package app.ui2

import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.Preview
import androidx.camera.core.resolutionselector.AspectRatioStrategy
import androidx.camera.core.resolutionselector.ResolutionSelector
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.concurrent.futures.await
import androidx.appcompat.app.AppCompatActivity
import app.speech.AppUtils

class CameraBinder() {

    var cameraProvider: ProcessCameraProvider? = null
    private lateinit var cameraSelector: CameraSelector
    private var camera: Camera? = null
    var lifecycleOwner: AppCompatActivity? = null
    var previewView: PreviewView? = null
    private var preview: Preview? = null


    suspend fun bindCameraUseCases() {
        // lifecycleOwner must be set before this call, because the !! throws when it is null.
        cameraProvider = ProcessCameraProvider.getInstance(lifecycleOwner!!).await()
        val owner = lifecycleOwner ?: return

        cameraSelector = CameraSelector.Builder()
            .requireLensFacing(CameraSelector.LENS_FACING_BACK)
            .build()

        // Asks for 16:9 output and lets CameraX choose another ratio when 16:9 is not available.
        val resolutionSelector = ResolutionSelector.Builder()
            .setAspectRatioStrategy(AspectRatioStrategy.RATIO_16_9_FALLBACK_AUTO_STRATEGY)
            .build()
        val currentPreview = Preview.Builder()
            .setResolutionSelector(resolutionSelector)
            .build()
        preview = currentPreview

        cameraProvider?.unbindAll()
        // Detach observers of the previously bound camera before rebinding
        camera?.let {
            it.cameraInfo.cameraState.removeObservers(lifecycleOwner!!)
        }

        // A binding failure is only passed to AppUtils.validateString, and camera keeps its
        // earlier value.
        try {
            camera = cameraProvider?.bindToLifecycle(owner, cameraSelector, currentPreview)
            // Without a previewView the preview is still bound, but no surface is attached to it.
            previewView?.let { pv ->
                currentPreview.setSurfaceProvider(pv.surfaceProvider)
            }
        } catch (e: Exception) {
            AppUtils.validateString("bindCameraUseCases: ${e.message}")
        }

    }
}
