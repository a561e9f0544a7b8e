package extensions

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.content.ContextCompat
import app.speech.AppUtils

/** AppUtils.setVisible in the form the other version's screens call it. */
fun View.setVisible(visible: Boolean) = AppUtils.setVisible(this, visible)

/** A marker's icon from a drawable resource. */
fun Context.markerIcon(id: Int): Drawable? = ContextCompat.getDrawable(this, id)
