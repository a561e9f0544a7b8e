/*
 * Reacts to edits in one of two text fields, picked by kind: kind 0 shows or hides a clear icon on
 * a route search box, and any other kind updates a profile screen's avatar and button colours
 * depending on whether the typed name is blank. Only afterTextChanged does any work.
 */
package app.listeners

import android.content.res.ColorStateList
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBinding
import app.ads.controller.BaseAdActivity
import app.binding.ProfileScreenBinding
import app.layout.LayoutBinding
import com.google.android.material.button.MaterialButton
import com.elranix.gps.navigation.live.map.voice.translator.R
import com.elranix.gps.navigation.live.map.voice.translator.ui.activities.DrivingRouteActivity
import com.elranix.gps.navigation.live.map.voice.translator.ui.activities.translator.TranslatorActivity

/**
 * The holder and host are cast without checks, so kind 0 needs a LayoutBinding and a
 * DrivingRouteActivity, other kinds a ProfileScreenBinding and a TranslatorActivity, or a
 * ClassCastException follows.
 */
class InputTextWatcher(
    val holder: ViewBinding,
    val host: BaseAdActivity,
    val kind: Int,
) : TextWatcher {
    override fun afterTextChanged(value: Editable?) {
        when (kind) {
            0 -> {
                (holder as LayoutBinding).searchInput.apply {
                    val context = (host as DrivingRouteActivity).mContext
                    // A null Editable turns into the string "null", which is not blank, so the
                    // close icon shows in that case.
                    val isSearchBlank = value.toString().isBlank()
                    // The search icon always sits at the start, and the close icon sits at the end
                    // only while the text has a non-space character; passing null clears that
                    // slot.
                    setCompoundDrawablesRelativeWithIntrinsicBounds(
                        ContextCompat.getDrawable(context, R.drawable.ic_search),
                        null,
                        if (!isSearchBlank) ContextCompat.getDrawable(context, R.drawable.ic_close) else null,
                        null
                    )
                }
            }

            else -> {
                // A name made only of spaces, such as "  ", counts as blank and hides the avatar.
                val isNameBlank = value.toString().trim().isBlank()
                (holder as ProfileScreenBinding).apply {
                    avatarImage.apply {
                        visibility = if (!isNameBlank) View.VISIBLE else View.GONE
                    }

                    (hintText as MaterialButton).apply {
                        val activity = host as TranslatorActivity
                        // A present name gets a lime background with white text, and a blank name
                        // gets the order_placed colour pair.
                        if (!isNameBlank) {
                            backgroundTintList =
                                ColorStateList.valueOf(
                                    ContextCompat.getColor(activity, R.color.color_lime)
                                )
                            setTextColor(
                                ContextCompat.getColor(activity.mContext, R.color.admob_white)
                            )
                        } else {
                            backgroundTintList =
                                ColorStateList.valueOf(
                                    ContextCompat.getColor(activity, R.color.order_placed)
                                )
                            setTextColor(
                                ContextCompat.getColor(activity.mContext, R.color.order_placed_text)
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * TextWatcher requires this and onTextChanged, but neither does anything for either kind.
     */
    override fun beforeTextChanged(
        s: CharSequence?,
        start: Int,
        count: Int,
        after: Int,
    ) {
        when (kind) {
            0 -> {}
            else -> {}
        }
    }

    override fun onTextChanged(
        s: CharSequence?,
        start: Int,
        before: Int,
        count: Int,
    ) {
        when (kind) {
            0 -> {}
            else -> {}
        }
    }
}
