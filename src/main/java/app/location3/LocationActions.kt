package app.location3

import app.action.ViewAction

/** Asks for the address of the current location. */
object GetAddressFromAnywhere : ViewAction()

/** Starts collecting addresses from the cached and the fresh fix. */
object CollectLocationScansFlow : ViewAction()

/** Starts collecting addresses from continuous location updates. */
object CollectLocationUpdatesCallback : ViewAction()
