/*
 * Holds the views of a pager screen: a ConstraintLayout root, a divider, a hero image, a
 * LinearLayout tab container, a title and a subtitle, and a ViewPager2. It has no lookup code;
 * callers build it from views they already found and then read the public final fields.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBinding;

public final class PagerScreenBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final View divider;
    public final ShapeableImageView heroImage;
    public final LinearLayout tabContainer;
    public final MaterialTextView titleText;
    public final MaterialTextView subtitleText;
    /**
     * Declared as ViewPager2, so callers can set its adapter and page callbacks directly without
     * casting.
     */
    public final ViewPager2 pager;

    public PagerScreenBinding(
            @NonNull ConstraintLayout root,
            @NonNull View divider,
            @NonNull ShapeableImageView heroImage,
            @NonNull LinearLayout tabContainer,
            @NonNull MaterialTextView titleText,
            @NonNull MaterialTextView subtitleText,
            @NonNull ViewPager2 pager
    ) {
        this.root = root;
        this.divider = divider;
        this.heroImage = heroImage;
        this.tabContainer = tabContainer;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.pager = pager;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

}
