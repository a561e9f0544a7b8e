/*
 * Holds the compass screen's views and implements ViewBinding. It is built from views that were
 * already found rather than by inflating a layout. It has no inflate or bind method and looks
 * nothing up, so the caller must find and pass every view. The NonNull marks are annotations only
 * and are not checked at run time. NavItemSelectedListener reads mapContainer, cameraPreview,
 * compassImage, accentIcon and degreeText to switch modes, and sets nothing here but their state.
 */
package views;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

import databinding.ToolbarBinding;

/**
 * The compass screen (activity_compass). CompassActivity looks the views up itself and passes them
 * here; compassImage is the dial that turns with the heading, accentIcon the mark tinted per mode.
 */
public final class CompassLayoutBinding implements ViewBinding {
    public final ConstraintLayout root;
    /**
     * header is a nested binding for the toolbar, not a View itself.
     */
    public final ToolbarBinding header;
    public final LinearLayout adContainer;
    public final BottomNavigationView bottomNav;
    /**
     * The mode switch shows cameraPreview and mapContainer one at a time, and compass mode hides
     * both.
     */
    public final PreviewView cameraPreview;
    public final FragmentContainerView mapContainer;
    public final ShapeableImageView compassImage;
    public final ShapeableImageView accentIcon;
    public final MaterialTextView degreeText;

    public CompassLayoutBinding(
            @NonNull ConstraintLayout root,
            @NonNull ToolbarBinding header,
            @NonNull LinearLayout adContainer,
            @NonNull BottomNavigationView bottomNav,
            @NonNull PreviewView cameraPreview,
            @NonNull FragmentContainerView mapContainer,
            @NonNull ShapeableImageView compassImage,
            @NonNull ShapeableImageView accentIcon,
            @NonNull MaterialTextView degreeText
    ) {
        this.root = root;
        this.header = header;
        this.adContainer = adContainer;
        this.bottomNav = bottomNav;
        this.cameraPreview = cameraPreview;
        this.mapContainer = mapContainer;
        this.compassImage = compassImage;
        this.accentIcon = accentIcon;
        this.degreeText = degreeText;
    }

    @Override
    @NonNull
    public View getRoot() {
        // Returns the root passed to the constructor, so it is never null and never a new view.
        return root;
    }
}
