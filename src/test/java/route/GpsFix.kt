/*
 * Builds a GPS-provider Location with both the wall-clock time and the elapsed-realtime stamp set
 * to now, so it reads as a fresh fix by either clock.
 */
package route

import android.location.Location
import android.location.LocationManager
import android.os.SystemClock

/** A GPS fix at lat/lon, stamped now; speed only when given (a fix without one has no speed). */
fun gpsFix(lat: Double, lon: Double, speed: Float? = null, accuracy: Float = 1f) = Location(LocationManager.GPS_PROVIDER).apply {
    latitude = lat
    longitude = lon
    if (speed != null) this.speed = speed
    this.accuracy = accuracy
    time = System.currentTimeMillis()
    elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
}
