/*
 * RetainedComponentFactory supplies the component. As a ViewModel, it survives screen recreation
 * until its store is cleared.
 */
package app.managers

import androidx.lifecycle.ViewModel
import app.location.ActivityRetainedComponent
import app.wrap.ActionAdapter

/**
 * Keeps a screen's retained component across configuration changes, with the holder of the
 * screen's first creation extras.
 */
class RetainedComponentViewModel(val component: ActivityRetainedComponent) : ViewModel() {
    val actionAdapter = ActionAdapter(0, null)
}
