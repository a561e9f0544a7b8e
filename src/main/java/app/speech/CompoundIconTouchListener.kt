/*
 * Only the finger-up event is examined. The icon side is found from the raw x position, then
 * mapped to start or end by the layout direction.
 */
package app.speech

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import android.widget.TextView

/**
 * Touch listener of a text field with icons: a touch released on the start icon runs onStartIcon,
 * one on the end icon runs onEndIcon, both with the field. Any other touch goes on to the field.
 */
class CompoundIconTouchListener(
    val field: TextView,
    val onStartIcon: (View) -> Unit,
    val onEndIcon: (View) -> Unit,
) : View.OnTouchListener {

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        // Down and move events return false, so the field still receives them.
        if (event.action != MotionEvent.ACTION_UP) return false
        val icons = field.compoundDrawablesRelative
        val rtl = field.layoutDirection == View.LAYOUT_DIRECTION_RTL
        // The icon areas are the field's padding on each side, which holds the icon.
        val onLeft = event.x <= field.totalPaddingLeft
        // Example: a width of 400 and right padding of 60 make any x of 340 or more the right icon
        // area.
        val onRight = event.x >= field.width - field.totalPaddingRight
        val onStart = if (rtl) onRight else onLeft
        val onEnd = if (rtl) onLeft else onRight
        // compoundDrawablesRelative puts the start icon at index 0 and the end icon at index 2.
        if (icons[0] != null && onStart) {
            onStartIcon(field)
            return true
        }
        if (icons[2] != null && onEnd) {
            onEndIcon(field)
            return true
        }
        return false
    }
}
