/*
 * Holds one component per manager, built on the first request and then returned unchanged.
 * getComponent builds it from the supplier, and generatedComponent builds it from the owning
 * screen. Both read the volatile field first, then read it again under the manager's lock, so
 * concurrent first calls build it only once.
 */
package app.managers

import androidx.lifecycle.ViewModelProvider
import app.component.ComponentProvider
import app.location.AppBaseActivity
import app.location.ActivityScopeComponent
import app.location.AppComponentImpl
import app.viewmodel.RetainedComponentFactory
import app.wrap.ActionAdapter

/**
 * Builds a component on the first request and keeps it: the application's AppComponentImpl from
 * its supplier, or a screen's ActivityScopeComponent. A screen's manager is [related] to the manager of its
 * retained part, whose [owner] is the screen and whose [related] is the screen as the context.
 */
class ComponentManager {

    private val supplier: ActionAdapter?
    val owner: AppBaseActivity?
    val related: Any?

    @Volatile
    private var component: Any? = null

    constructor(supplier: ActionAdapter) {
        this.supplier = supplier
        owner = null
        related = null
    }

    /**
     * Builds the retained-part manager first and links it as related; both managers have the
     * screen as owner.
     */
    constructor(activity: AppBaseActivity) : this(activity, ComponentManager(activity, activity as Any))

    private constructor(owner: AppBaseActivity, related: Any) {
        supplier = null
        this.owner = owner
        this.related = related
    }

    /**
     * Needs the supplier form: the screen forms leave supplier null, so supplier!! throws there.
     */
    fun getComponent(): Any = component ?: synchronized(this) {
        component ?: supplier!!.getValue()!!.also { component = it }
    }

    /**
     * The screen's component: the application's component, the retained part kept in the
     * screen's view-model store, and the screen.
     */
    fun generatedComponent(): Any = component ?: synchronized(this) {
        component ?: run {
            val activity = owner!!
            // The application must implement ComponentProvider and yield an AppComponentImpl.
            val app = (activity.application as ComponentProvider).getComponent() as AppComponentImpl
            val retained = ViewModelProvider(activity, RetainedComponentFactory(1, activity))
                .get(RetainedComponentViewModel::class.java)
            ActivityScopeComponent(app, retained.component, activity)
        }.also { component = it }
    }
}
