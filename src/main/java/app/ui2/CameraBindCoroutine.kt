/*
 * Suspending wrapper that runs the binder's camera binding inside a coroutine.
 */
package app.ui2

suspend fun CameraBindCoroutine(binder: CameraBinder) {
    binder.bindCameraUseCases()
}
