/*
 * Shows the rating animation only for ratings above 3: for example, 4 stars shows it and 3 stars
 * hides it.
 */
package app.listeners

import android.view.View
import android.widget.RatingBar
import app.databinding.DialogRatingBinding

class RatingChangeListener(val binding: DialogRatingBinding) : RatingBar.OnRatingBarChangeListener {
    override fun onRatingChanged(ratingBar: RatingBar, rating: Float, fromUser: Boolean) {
        binding.lottieRating.visibility = if (rating > 3f) View.VISIBLE else View.GONE
    }
}
