/*
 * Suspends the calling coroutine for 500 milliseconds without blocking its thread.
 */
package app.area

import kotlinx.coroutines.delay

suspend fun resumeDelayCoroutine() {
    delay(500)
}
