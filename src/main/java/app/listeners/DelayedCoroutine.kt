/*
 * Suspends the calling coroutine for half a second, then returns.
 */
package app.listeners

import kotlinx.coroutines.delay

class DelayedCoroutine {
    suspend fun run() {
        delay(500L)
    }
}
