/*
 * Gives ViewPager2 a fixed count of three pages and a fresh OnBoardingPageFragment for each
 * position.
 */
package screens

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * The three onboarding pages; the screen itself swaps the hero image and title as they scroll.
 */
class OnBoardingPagerAdapter(lifecycle: Lifecycle, fragmentManager: FragmentManager) :
    FragmentStateAdapter(fragmentManager, lifecycle) {

    override fun getItemCount(): Int = 3

    /**
     * position is ignored. FragmentStateAdapter may ask again after it drops a page, so each call
     * returns a new instance.
     */
    override fun createFragment(position: Int): Fragment = OnBoardingPageFragment()
}
