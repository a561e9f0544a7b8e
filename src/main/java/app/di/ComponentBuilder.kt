package app.di

import app.location.AppComponentImpl
import app.location.NetworkModule
import app.location.ProviderRegistry

/**
 * Builds the view-model component (ProviderRegistry) of a screen from the application's component and
 * the screen's retained component; kind 8 is the view-model component.
 */
class ComponentBuilder(val kind: Int, val parent: AppComponentImpl, val retained: NetworkModule) {
    fun build(): ProviderRegistry = ProviderRegistry(parent, retained)
}
