/*
 * Collects compass UI states and rotates the compass image from the last heading to the new one,
 * then updates the degree text.
 */
package app.ui2

import com.elranix.gps.navigation.live.map.voice.translator.ui.activities.compass.CompassActivity
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import kotlinx.coroutines.flow.collectLatest

suspend fun CompassStateCoroutine(activity: CompassActivity) {
    activity.compassViewModel.uiFlow.collectLatest { state ->
        val azimuth = state.orientation?.headingDegrees ?: 0f
        // The angles are negated so the dial turns against the heading; for example, going from 10
        // to 30 degrees animates from -10 to -30 about the image centre.
        val rotateAnimation = RotateAnimation(
            -activity.lastHeading, -azimuth,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        )
        // The heading is stored here so the next state's animation starts from it.
        activity.lastHeading = azimuth
        rotateAnimation.duration = 500
        rotateAnimation.repeatCount = 0
        // fillAfter keeps the final rotation in place after the 500 ms animation ends.
        rotateAnimation.fillAfter = true

        activity.binding.compassImage.startAnimation(rotateAnimation)
        activity.binding.degreeText.text = state.formattedDegree
    }
}
