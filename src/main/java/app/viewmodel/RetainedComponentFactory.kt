/*
 * Builds a RetainedComponentViewModel around a new ActivityRetainedComponent made from the
 * application-level AppComponentImpl, for ViewModelProvider to keep across configuration changes.
 */
package app.viewmodel

import android.app.Activity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import app.component.ComponentProvider
import app.location.AppComponentImpl
import app.location.ActivityRetainedComponent
import app.managers.RetainedComponentViewModel

/**
 * Creates the view model that keeps a screen's retained component, built from the application's
 * component of the screen [context].
 */
class RetainedComponentFactory(val kind: Int, val context: ComponentProvider) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        // Throws ClassCastException unless context is an Activity whose application is a
        // ComponentProvider returning an AppComponentImpl.
        val app = ((context as Activity).application as ComponentProvider).getComponent() as AppComponentImpl
        return RetainedComponentViewModel(ActivityRetainedComponent(app)) as T
    }
}
