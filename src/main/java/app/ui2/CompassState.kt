/*
 * Holds the latest device orientation, which may be null, and its degree text.
 */
package app.ui2

import com.google.android.gms.location.DeviceOrientation

data class CompassState(val orientation: DeviceOrientation?, val formattedDegree: String)
