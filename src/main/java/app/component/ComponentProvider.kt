/*
 * Returns the component as Any, so callers cast it to the type they expect.
 */
package app.component

/**
 * Something that holds a dependency component: the application (AppComponentImpl) and each screen
 * (ActivityScopeComponent).
 */
interface ComponentProvider {
    fun getComponent(): Any
}
