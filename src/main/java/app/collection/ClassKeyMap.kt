/*
 * Checks membership by the class's fully qualified name, so the map's Boolean values never affect
 * the answer.
 */
package app.collection

/**
 * The names of the view-model classes that the app's component builds (HiltViewModelFactory's key set).
 */
class ClassKeyMap(val keys: Map<String, Boolean>) {
    fun containsKey(modelClass: Class<*>): Boolean = keys.containsKey(modelClass.name)
}
