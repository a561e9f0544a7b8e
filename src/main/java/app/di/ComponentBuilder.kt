/*
 * Each build call constructs a new ViewModelComponent from the stored application and retained
 * components; the kind value is not passed on.
 */
package app.di

import app.location.AppComponentImpl
import app.location.ActivityRetainedComponent
import app.location.ViewModelComponent

/**
 * Builds the view-model component (ViewModelComponent) of a screen from the application's component and
 * the screen's retained component; kind 8 is the view-model component.
 */
class ComponentBuilder(val kind: Int, val parent: AppComponentImpl, val retained: ActivityRetainedComponent) {
    fun build(): ViewModelComponent = ViewModelComponent(parent, retained)
}
