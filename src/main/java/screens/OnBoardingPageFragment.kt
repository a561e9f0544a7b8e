/*
 * Builds the page's view by invoking ActionDispatcher with 6 and this fragment, then returns the
 * root of the AnimatedEmptyBinding it produces. The inflater, container and saved state are not
 * used.
 */
package screens

import ads.appopen.ActionDispatcher
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.binding.AnimatedEmptyBinding

/**
 * One onboarding page (its view comes from ActionDispatcher's fragment binding).
 */
class OnBoardingPageFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        (ActionDispatcher(6, this).invoke() as AnimatedEmptyBinding).root
}
