/*
 * A Kotlin lambda can implement this directly, because it is a fun interface.
 */
package app.listeners

/**
 * Told when a row of a list is tapped: the row's item and its key.
 */
fun interface OnItemClickListener {
    fun onItemClick(item: Any?, key: String)
}
