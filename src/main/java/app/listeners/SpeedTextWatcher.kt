/*
 * Re-submits the custom speed after every edit of the speed field, passing the field, the flag
 * false and the held value to submitCustomSpeed.
 */
package app.listeners

import android.text.Editable
import android.text.TextWatcher
import com.google.android.material.textfield.TextInputEditText
import com.elranix.gps.navigation.live.map.voice.translator.ui.activities.SpeedometerActivity

class SpeedTextWatcher(val activity: SpeedometerActivity, val binding: n.d1_2, val speedHolder: f4.h_2) : TextWatcher {

    override fun afterTextChanged(s: Editable?) {
        val etSpeed = binding.Y as TextInputEditText
        activity.submitCustomSpeed(etSpeed, false, speedHolder)
    }

    /**
     * Only the finished text is used, so the before and during hooks do nothing.
     */
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) { }
}
