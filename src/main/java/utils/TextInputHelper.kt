/*
 * Connects a clear action to a TextInputEditText's compound icons and shows or hides the end icon.
 * setup installs a CompoundIconTouchListener with two callbacks: the first runs onClear only when
 * iconIndex is 0, the second only when it is 2. With any other index, touching an icon does
 * nothing here. setClearVisible changes only the end drawable.
 */
package utils

import android.content.Context
import androidx.core.content.ContextCompat
import app.speech.CompoundIconTouchListener
import com.elranix.gps.navigation.live.map.voice.translator.R
import com.google.android.material.textfield.TextInputEditText

/** The clear control of a text field: an icon at the end that empties it. */
object TextInputHelper {

    /** A touch on the field's icon at iconIndex (0 start, 2 end) runs onClear with the field. */
    @JvmStatic
    fun setup(field: TextInputEditText, iconIndex: Int, onClear: (TextInputEditText) -> Unit) {
        // setOnTouchListener replaces any earlier touch listener on the field, so only the last
        // setup call on a field takes effect.
        field.setOnTouchListener(CompoundIconTouchListener(field, { if (iconIndex == 0) onClear(field) }, { if (iconIndex == 2) onClear(field) }))
    }

    /** Shows or hides the clear icon at the field's end, keeping its start icon. */
    @JvmStatic
    fun setClearVisible(field: TextInputEditText, visible: Boolean, context: Context) {
        // A null icon removes the end drawable entirely rather than hiding it.
        val icon = if (visible) ContextCompat.getDrawable(context, R.drawable.ic_close) else null
        // Index 0 of compoundDrawablesRelative is the start drawable and is passed back unchanged;
        // the top and bottom drawables are set to null.
        field.setCompoundDrawablesRelativeWithIntrinsicBounds(field.compoundDrawablesRelative[0], null, icon, null)
    }
}
