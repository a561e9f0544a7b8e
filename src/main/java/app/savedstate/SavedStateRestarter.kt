package app.savedstate

import android.os.Bundle
import app.location.AppBaseActivity
import app.registry.SavedStateStore
import java.util.ArrayList
import java.util.LinkedHashSet

/**
 * Saved-state provider with two modes: mode 0 registers itself with a [SavedStateStore] and
 * saves the names of the classes to restore, mode 1 saves an empty [Bundle] for an
 * [AppBaseActivity].
 */
class SavedStateRestarter : StateProvider {

    val mode: Int
    val source: Any

    /**
     * Mode 0 registers itself at construction; with no names added, save writes an empty list.
     */
    constructor(registry: SavedStateStore) {
        mode = 0
        source = LinkedHashSet<String>()
        registry.registerProvider("androidx.savedstate.Restarter", this)
    }

    override fun saveState(): Bundle {
        when (mode) {
            0 -> {
                val b = Bundle()
                @Suppress("UNCHECKED_CAST")
                b.putStringArrayList("classes_to_restore", ArrayList<String>(source as LinkedHashSet<String>))
                return b
            }
            else -> {
                val b = Bundle()
                (source as AppBaseActivity).compatDelegate()!!
                return b
            }
        }
    }

    /**
     * Mode 1 does not register itself; the caller must register it under its own key.
     */
    constructor(activity: AppBaseActivity) {
        mode = 1
        source = activity
    }
}
