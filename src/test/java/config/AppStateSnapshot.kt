/*
 * Reads every static field of AppState by reflection at construction and writes the same values
 * back on restore().
 */
package config

/**
 * AppState's values when made; restore() puts them back. Tests share a JVM, and a splash run applies
 * the remote-config stand-in's defaults to AppState, so a test that runs it restores it afterwards.
 */
class AppStateSnapshot {
    /**
     * INSTANCE, the object's own reference, is left out. The remaining fields are read and written
     * with a null receiver because they are static.
     */
    private val fields = AppState::class.java.declaredFields.filter { it.name != "INSTANCE" }.onEach { it.isAccessible = true }
    private val values = fields.map { it.get(null) }

    /**
     * Values are matched to fields by index, in the order both lists were built.
     */
    fun restore() = fields.forEachIndexed { i, field -> field.set(null, values[i]) }
}
