package app.component

/**
 * Something that holds a dependency component: the application (AppComponentImpl) and each screen
 * (AppComponent2).
 */
interface ComponentProvider {
    fun getComponent(): Any
}
