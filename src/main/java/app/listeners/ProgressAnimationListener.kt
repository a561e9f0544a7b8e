package app.listeners

import android.animation.ValueAnimator
import android.view.View
import app.bridge2.RouteContainer
import app.progress.ProgressBinding
import app.wrap.ActionAdapter
import com.elranix.gps.navigation.live.map.voice.translator.ui.activities.SplashAppActivity

/**
 * Animator update listener whose behaviour is picked by kind: 0 drives the splash progress bar,
 * any other value redraws the route view's parent.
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
                    binding.percentText.text = "${progress.toInt()}%"
                }
            }

            else -> {
                val container = (target as ActionAdapter).target as RouteContainer
                val view = container.routeView
                (view.parent as View).invalidate()
            }
        }
    }
}
