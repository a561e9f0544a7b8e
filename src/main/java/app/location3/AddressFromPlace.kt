/*
 * Asks the view model to geocode this place name; a blank name means the current location.
 */
package app.location3

import app.action.ViewAction

data class AddressFromPlace(
    val placeName: String
):ViewAction()
