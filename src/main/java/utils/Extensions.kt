/*
 * Small shared helpers: a drawable lookup on any Context that may return null, debug logging under
 * one fixed tag, and a visibility switch that frees the view's space when hidden.
 */
package utils

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.Log
import android.view.View
import androidx.core.content.ContextCompat

fun Context.getDrawableCompat(id: Int): Drawable? = ContextCompat.getDrawable(this, id)

fun logDebug(message: String) {
    Log.d("cvv", message)
}

/** VISIBLE when shown, else GONE. */
fun View.showIf(show: Boolean) {
    visibility = if (show) View.VISIBLE else View.GONE
}
