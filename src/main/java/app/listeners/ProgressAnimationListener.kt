package app.listeners

import android.animation.ValueAnimator
import android.view.View
import app.progress.ProgressBinding
import com.elranix.gps.navigation.live.map.voice.translator.ui.activities.SplashAppActivity

/**
 * Animator update listener whose behaviour is picked by kind: 0 drives the splash progress bar (the
 * other kind, a route view redraw that nothing constructs, is in ProgressAnimationListenerLibraryCases).
 */
class ProgressAnimationListener(
    val kind: Int,
    val target: Any,
    val holder: Any?,
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (kind) {
            0 -> {
                // Updates stop once the activity sets animatorLocked, even though the animator may
                // keep ticking.
                if (!(target as SplashAppActivity).animatorLocked) {
                    val progress = animation.animatedValue as Float
                    val binding = holder as ProgressBinding
                    // The float is truncated, so 42.9 shows as 42 and "42%".
                    binding.progressBar.progress = progress.toInt()
                    binding.progressText.text = "${progress.toInt()}%"
                }
            }

            else -> {
            }
        }
    }
}
