/*
 * Declared as a fun interface, so a Kotlin lambda can stand in for it.
 */
package app.bridge2

/**
 * What SplashAdController calls when the splash should go on without (or after) its ad.
 */
fun interface SplashFallbackListener {
    fun onFallback()
}
