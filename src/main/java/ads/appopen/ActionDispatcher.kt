/*
 * Maps an integer kind to one no-argument action on target, so callers can pass a single object
 * typed as () -> Any? where a callback is wanted. AppOpenManager builds one with kind 0 and hands
 * it on as its reloadAction, so invoking it requests a new ad. Kinds 1, 3 and 4 dismiss a dialog
 * or finish an activity, and kind 5 reads a string. Kind 2 and every other unlisted kind inflate a
 * layout and return a binding over its views.
 */
package ads.appopen

import android.view.View
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager2.widget.ViewPager2
import app.binding.AnimatedEmptyBinding
import app.binding.PagerScreenBinding
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.textview.MaterialTextView
import com.elranix.gps.navigation.live.map.voice.translator.R
import com.elranix.gps.navigation.live.map.voice.translator.base.AppClass
import com.elranix.gps.navigation.live.map.voice.translator.ui.activities.OnBoardingActivity
import com.elranix.gps.navigation.live.map.voice.translator.ui.activities.PrivacyActivity
import com.elranix.gps.navigation.live.map.voice.translator.ui.activities.translator.HistoryDetailActivity
import androidx.appcompat.app.AlertDialog
import androidx.viewbinding.ViewBindings
import androidx.fragment.app.Fragment

// Runs one of several small actions on target, chosen by kind.
class ActionDispatcher(private val kind: Int, private val target: Any) : () -> Any? {
    /**
     * The result depends on kind: Unit for the action kinds, a String for 5 and a binding object
     * for 2 and the default branch. A target of the wrong type fails with ClassCastException.
     */
    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                (target as AppOpenManager).loadAd()
            }
            1 -> {
                (target as AlertDialog).dismiss()
            }
            2 -> {
                // The layout is inflated with a null parent and attachToRoot false, so the
                // returned root is detached and the caller must add it to a view tree.
                val root = (target as OnBoardingActivity).layoutInflater.inflate(R.layout.activity_onboarding, null, false)
                // missingId is set to each id just before that id is looked up, so it always names
                // the first view that came back null.
                var missingId = R.id.onboardingDivider
                val firstView: View? = ViewBindings.findChildViewById(root, R.id.onboardingDivider)
                if (firstView != null) {
                    missingId = R.id.onboardingHero
                    val image = ViewBindings.findChildViewById(root, R.id.onboardingHero) as ShapeableImageView?
                    if (image != null) {
                        // The root is cast only after the first two lookups succeed; a root that
                        // is not a ConstraintLayout throws ClassCastException rather than the
                        // NullPointerException below.
                        val layout = root as ConstraintLayout
                        missingId = R.id.adView
                        val container = ViewBindings.findChildViewById(root, R.id.adView) as LinearLayout?
                        if (container != null) {
                            missingId = R.id.onboardingNext
                            val firstText = ViewBindings.findChildViewById(root, R.id.onboardingNext) as MaterialTextView?
                            if (firstText != null) {
                                missingId = R.id.onboardingSkip
                                val secondText = ViewBindings.findChildViewById(root, R.id.onboardingSkip) as MaterialTextView?
                                if (secondText != null) {
                                    missingId = R.id.onboardingPager
                                    val pager = ViewBindings.findChildViewById(root, R.id.onboardingPager) as ViewPager2?
                                    if (pager != null) {
                                        // This is reached only when all six lookups succeed, and
                                        // the binding takes the root first, then the views in
                                        // lookup order.
                                        return PagerScreenBinding(layout, firstView, image, container, firstText, secondText, pager)
                                    }
                                }
                            }
                        }
                    }
                }
                // This is reached only from a failed lookup. For example, if onboardingHero is
                // absent, missingId already holds R.id.onboardingHero, and getResourceName puts
                // its full resource name into the message.
                throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(missingId))
            }
            3 -> {
                (target as PrivacyActivity).finish()
            }
            4 -> {
                (target as HistoryDetailActivity).finish()
            }
            5 -> {
                (target as AppClass).getString(2131951986)
            }
            else -> {
                // Any kind outside 0 to 5 lands here, so target must be a Fragment; its inflater
                // is created once and kept, so later calls reuse it.
                val inflater = (target as Fragment).layoutInflater
                // Same pattern as kind 2, but with three views, and the root is cast to
                // ConstraintLayout only at the end.
                val root = inflater.inflate(R.layout.fragment_onboarding_page, null, false)
                var missingId = R.id.emptyAnimation
                val animation = ViewBindings.findChildViewById(root, R.id.emptyAnimation) as LottieAnimationView?
                if (animation != null) {
                    missingId = R.id.messageText
                    val firstText = ViewBindings.findChildViewById(root, R.id.messageText) as MaterialTextView?
                    if (firstText != null) {
                        missingId = R.id.descriptionText
                        val secondText = ViewBindings.findChildViewById(root, R.id.descriptionText) as MaterialTextView?
                        if (secondText != null) {
                            return AnimatedEmptyBinding(root as ConstraintLayout, animation, firstText, secondText)
                        }
                    }
                }
                // The message names the first of emptyAnimation, messageText or descriptionText
                // that was not found.
                throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(missingId))
            }
        }
    }
}
