package app.location

import android.app.Application

/**
 * Holds the application for the bindings that need it (Hilt's ApplicationContextModule, whose
 * members are not public).
 */
class ApplicationContextModule(@JvmField val appInstance: Application)
