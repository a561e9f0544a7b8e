/*
 * Holds the views of one weather row under a MaterialCardView root. It has no inflate or bind
 * method, so the caller finds the icon, time and temperature views itself and passes them to the
 * constructor, and getRoot returns the card.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBinding;

/**
 * One weather row of WeatherAdapter: the condition icon, the time (or date) and the temperature.
 */
public final class WeatherItemBinding implements ViewBinding {
    public final MaterialCardView root;
    public final ShapeableImageView icon;
    public final MaterialTextView timeText;
    public final MaterialTextView tempText;

    public WeatherItemBinding(
            @NonNull MaterialCardView root,
            @NonNull ShapeableImageView icon,
            @NonNull MaterialTextView timeText,
            @NonNull MaterialTextView tempText
    ) {
        this.root = root;
        this.icon = icon;
        this.timeText = timeText;
        this.tempText = tempText;
    }

    @Override
    @NonNull
    public View getRoot() {
        // The card is the row's outermost view.
        return root;
    }
}
