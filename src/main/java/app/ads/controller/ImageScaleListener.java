/*
 * Hierarchy listener that makes each ImageView added to a watched group adjust its bounds and use
 * center-crop scaling; other child types and removals are ignored.
 */
package app.ads.controller;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public final class ImageScaleListener implements ViewGroup.OnHierarchyChangeListener {

    @Override
    public void onChildViewAdded(View parent, View child) {
        // An exception from the setters is swallowed here rather than passed to the code adding
        // the view.
        try {
            if (!(child instanceof ImageView)) {
                return;
            }
            ((ImageView) child).setAdjustViewBounds(true);
            ((ImageView) child).setScaleType(ImageView.ScaleType.CENTER_CROP);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onChildViewRemoved(View parent, View child) {
        // No-op
    }
}
