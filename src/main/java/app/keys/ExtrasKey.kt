package app.keys

import androidx.lifecycle.viewmodel.CreationExtras

/**
 * A key of the creation extras a view model is made with.
 */
class ExtrasKey(val kind: Int) : CreationExtras.Key<Any>
