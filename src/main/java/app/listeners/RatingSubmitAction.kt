/*
 * Handles the rating dialog's submit button in three bands. No stars asks the user to choose. A
 * rating of 4 or more closes the dialog and opens the app's store page. Anything in between, such
 * as 3 stars, thanks the user and then closes the dialog.
 */
package app.listeners

import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import app.databinding.DialogRatingBinding
import android.app.Dialog
import app.speech.AppUtils
import com.elranix.gps.navigation.live.map.voice.translator.R
import com.elranix.gps.navigation.live.map.voice.translator.ui.activities.MainActivity
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class RatingSubmitAction(
    val binding: DialogRatingBinding,
    val activity: MainActivity,
    val dialog: Dialog
) : Function0<Unit> {
    override fun invoke() {
        if (binding.ratingBar.rating <= 0f) {
            activity.getString(R.string.please_select_the_number_of_stars)
                .let { if (it.isNotEmpty()) Toast.makeText(activity, it, Toast.LENGTH_SHORT).show() }
        } else if (binding.ratingBar.rating >= 4f) {
            // The dismiss is skipped once the activity is finishing, but the store page is opened
            // either way.
            if (activity.isFinishing.not()) dialog.dismiss()
            AppUtils.openInBrowser(activity, "https://play.google.com/store/apps/details?id=${activity.packageName}")
        } else {
            activity.getString(R.string.thank_you_for_your_feedback)
                .let { if (it.isNotEmpty()) Toast.makeText(activity, it, Toast.LENGTH_SHORT).show() }
            // Dismissal runs 100 ms later in lifecycleScope, so it is cancelled if the activity is
            // destroyed before then.
            activity.lifecycleScope.launch {
                delay(100L)
                dialog.dismiss()
            }
        }
    }
}
