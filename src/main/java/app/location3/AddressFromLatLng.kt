/*
 * Asks the view model to reverse-geocode the carried map point.
 */
package app.location3

import app.action.ViewAction
import com.google.android.gms.maps.model.LatLng

data class AddressFromLatLng(
    val latLng: LatLng
): ViewAction()
