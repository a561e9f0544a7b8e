/*
 * Keeps the onboarding pager's hero image and title text in step with the current page. Pages 0
 * and 1 show their own image with the next label, and page 2 shows the third image with the get
 * started label. It runs on every scroll callback, not only on settled pages, so the views change
 * as soon as the reported position changes.
 */
package app.listeners;

import android.content.Context;

import app.binding.PagerScreenBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.elranix.gps.navigation.live.map.voice.translator.R;
import com.elranix.gps.navigation.live.map.voice.translator.ui.activities.OnBoardingActivity;

public final class OnBoardingPageListener extends ViewPager2.OnPageChangeCallback {
    public final OnBoardingActivity activity;
    public final PagerScreenBinding binding;

    public OnBoardingPageListener(PagerScreenBinding binding, OnBoardingActivity onBoardingActivity) {
        this.binding = binding;
        this.activity = onBoardingActivity;
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        Context context = activity;
        // position is the first page currently shown, so during a swipe from page 1 to 2 it stays
        // 1 until page 2 fills the screen; positions above 2 leave the views unchanged.
        switch (position) {
            case 0: {
                binding.heroImage.setImageResource(R.drawable.onboarding_page_1);
                binding.titleText.setText(context.getString(R.string.next));

                return;
            }
            case 1: {
                binding.titleText.setText(context.getString(R.string.next));
                binding.heroImage.setImageResource(R.drawable.onboarding_page_2);

                return;
            }
            case 2: {
                binding.heroImage.setImageResource(R.drawable.onboarding_page_3);
                binding.titleText.setText(context.getString(R.string.get_started));


                return;
            }
            default:
        }
    }
}
