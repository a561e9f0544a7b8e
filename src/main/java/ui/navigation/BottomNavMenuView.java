/*
 * Bottom navigation menu that assigns each child a width during measure and then places the
 * children side by side. onMeasure fills itemWidths, giving the selected item its own share in
 * shifting mode with horizontal translation enabled, or splitting the space evenly otherwise. It
 * then measures each child at exactly its width. onLayout places the children in a row using those
 * measured widths, so it relies on onMeasure having run first.
 */
package ui.navigation;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.WeakHashMap;

import menu.MenuModel;

import navigation.NavigationMenuView;

import views.ViewUtils;

public final class BottomNavMenuView extends NavigationMenuView {
    /**
     * Holds one width per child in child order, rebuilt on each measure; gone children get 0.
     */
    public final ArrayList itemWidths;
    /**
     * Pixel bounds for selected (active) and unselected (inactive) item widths, read from
     * dimension resources in the constructor.
     */
    public final int maxActiveWidth;
    public final int maxInactiveWidth;
    public final int minActiveWidth;
    public final int minInactiveWidth;
    public boolean horizontalTranslationEnabled;

    public BottomNavMenuView(Context context) {
        super(context);
        this.itemWidths = new ArrayList();
        // -2 is WRAP_CONTENT and gravity 17 is CENTER, so the menu wraps its items and centers
        // itself in its parent.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-2, -2);
        params.gravity = 17;
        this.setLayoutParams(params);
        Resources resources = this.getResources();
        this.maxInactiveWidth = resources.getDimensionPixelSize(2131166047);
        this.minInactiveWidth = resources.getDimensionPixelSize(2131166048);
        this.maxActiveWidth = resources.getDimensionPixelSize(2131166041);
        this.minActiveWidth = resources.getDimensionPixelSize(2131166042);
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        final int childCount = this.getChildCount();
        final int width = right - left;
        final int height = bottom - top;
        int usedWidth = 0;
        for(int index = 0; index < childCount; ++index) {
            final View child = this.getChildAt(index);
            // 8 is View.GONE; gone children are not laid out, and usedWidth does not advance for
            // them.
            if (child.getVisibility() != 8) {
                WeakHashMap viewCache = ViewUtils.viewCache;
                // Layout direction 1 is right-to-left, so items fill inward from the right edge.
                if (this.getLayoutDirection() == 1) {
                    final int childRight = width - usedWidth;
                    child.layout(childRight - child.getMeasuredWidth(), 0, childRight, height);
                } else {
                    child.layout(usedWidth, 0, child.getMeasuredWidth() + usedWidth, height);
                }
                usedWidth += child.getMeasuredWidth();
            }
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final MenuModel menu = this.getMenu();
        final int width = MeasureSpec.getSize(widthMeasureSpec);
        final int itemCount = menu.getVisibleItems().size();
        final int childCount = this.getChildCount();
        this.itemWidths.clear();
        final int height = MeasureSpec.getSize(heightMeasureSpec);
        // 1073741824 is MeasureSpec.EXACTLY, so every child gets exactly the menu height.
        final int childHeightSpec = MeasureSpec.makeMeasureSpec(height, 1073741824);
        final int labelVisibilityMode = this.getLabelVisibilityMode();
        boolean shifting = false;
        // With label mode -1, shifting depends on having more than three visible items; any other
        // mode shifts only when it is 0.
        if (labelVisibilityMode == -1 ? itemCount > 3 : labelVisibilityMode == 0) {
            shifting = true;
        }
        if (shifting && this.horizontalTranslationEnabled) {
            final View selected = this.getChildAt(this.getSelectedItemPosition());
            int activeWidth = this.minActiveWidth;
            if (selected.getVisibility() != 8) {
                // Integer.MIN_VALUE is MeasureSpec.AT_MOST, so the selected child may be up to
                // maxActiveWidth wide, and its result is raised to at least minActiveWidth.
                selected.measure(MeasureSpec.makeMeasureSpec(this.maxActiveWidth, Integer.MIN_VALUE), childHeightSpec);
                activeWidth = Math.max(activeWidth, selected.getMeasuredWidth());
            }

            final int inactiveCount = itemCount - (selected.getVisibility() != 8 ? 1 : 0);
            // Caps the selected width so each inactive item can still get its minimum. Example:
            // width 400, 4 visible items, selected child measuring 120, minInactive 56, maxActive
            // 168, maxInactive 96. Then inactiveCount is 3, selectedWidth is min(232, 120) = 120,
            // remaining is 280, inactiveWidth is min(93, 96) = 93, and extra is 1.
            final int selectedWidth = Math.min(width - this.minInactiveWidth * inactiveCount, Math.min(activeWidth, this.maxActiveWidth));
            final int remaining = width - selectedWidth;
            final int inactiveWidth = Math.min(remaining / (inactiveCount == 0 ? 1 : inactiveCount), this.maxInactiveWidth);
            int extra = remaining - inactiveCount * inactiveWidth;
            for(int index = 0; index < childCount; ++index) {
                int childWidth;
                if (this.getChildAt(index).getVisibility() != 8) {
                    if (index == this.getSelectedItemPosition()) {
                        childWidth = selectedWidth;
                    } else {
                        childWidth = inactiveWidth;
                    }
                    // Pixels left over from division go one per visible child, in order, until
                    // they run out.
                    if (extra > 0) {
                        ++childWidth;
                        --extra;
                    }
                } else {
                    childWidth = 0;
                }
                this.itemWidths.add(childWidth);
            }
        } else {
            // Even split capped at maxActiveWidth. For example, width 400 with 3 items gives 133
            // each with extra 1, so the first visible child gets 134.
            final int itemWidth = Math.min(width / (itemCount == 0 ? 1 : itemCount), this.maxActiveWidth);
            int extra = width - itemCount * itemWidth;
            for(int index = 0; index < childCount; ++index) {
                int childWidth;
                if (this.getChildAt(index).getVisibility() != 8) {
                    if (extra > 0) {
                        childWidth = itemWidth + 1;
                        --extra;
                    } else {
                        childWidth = itemWidth;
                    }
                } else {
                    childWidth = 0;
                }
                this.itemWidths.add(childWidth);
            }
        }

        int totalWidth = 0;
        for(int index = 0; index < childCount; ++index) {
            final View child = this.getChildAt(index);
            if (child.getVisibility() != 8) {
                // Indexing itemWidths by child position works because both branches added exactly
                // one entry per child.
                child.measure(MeasureSpec.makeMeasureSpec((Integer)this.itemWidths.get(index), 1073741824), childHeightSpec);
                child.getLayoutParams().width = child.getMeasuredWidth();
                totalWidth = child.getMeasuredWidth() + totalWidth;
            }
        }

        // The reported width is the sum of the visible children's widths, which can be less than
        // the available width when the caps apply.
        this.setMeasuredDimension(totalWidth, height);
    }

    /**
     * Only stores the flag; onMeasure reads it on the next measure pass.
     */
    public void setItemHorizontalTranslationEnabled(final boolean enabled) {
        this.horizontalTranslationEnabled = enabled;
    }
}
