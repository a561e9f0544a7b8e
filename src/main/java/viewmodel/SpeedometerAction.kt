package viewmodel

import app.action.ViewAction

/**
 * What the speedometer screen sends to its view model (LocationViewModel.onAction). All but
 * StartTracking come back to the screen as a LocationViewModel.SpeedometerLifecycle event.
 */
sealed class SpeedometerAction : ViewAction() {
    /** The vehicle popup from the toolbar. */
    data class ShowPopUp(val isLandscape: Boolean) : SpeedometerAction()

    /** The speed-limit dialog, from the vehicle label (true) or the limit button (false). */
    data class ShowSpeedLimitDialog(val fromVehicle: Boolean) : SpeedometerAction()

    /** Starts (or restarts) the location updates that feed the state's location. */
    object StartTracking : SpeedometerAction()

    /** Start or stop, after the screen's permission and GPS checks. */
    object ToggleTracking : SpeedometerAction()

    /** Speak the current speed. */
    object MediaCurrentSpeed : SpeedometerAction()
}
