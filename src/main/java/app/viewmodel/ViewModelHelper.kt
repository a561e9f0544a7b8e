/*
 * Looks up a view model's provider by class name in a freshly built component and returns what
 * that provider gives.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.CreationExtras
import app.di.ComponentBuilder

/**
 * Creates a view model of the app's component: a new view-model component for each view model,
 * whose provider for that class builds it.
 */
class ViewModelHelper(val kind: Int, val builder: ComponentBuilder) {
    fun create(modelClass: Class<*>, extras: CreationExtras): ViewModel {
        // Providers are keyed by class name, so the lookup uses modelClass.name, and a class with
        // no entry throws.
        val provider = builder.build().viewModelProviders()[modelClass.name]
            ?: throw IllegalStateException("No view model of the component for ${modelClass.name}")
        return provider.get() as ViewModel
    }
}
