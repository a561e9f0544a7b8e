/*
 * A single-method callback for row taps. The position is never null, while the item and both extra
 * values may be null.
 */
package utils

/** A tap on a list row: its position and item (the other two values are free for the caller's use). */
interface OnItemSelectedListener {
    fun onItemSelected(position: Int, item: Any?, subItem: Any?, extraValue: Any?)
}
