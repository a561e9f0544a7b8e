/*
 * Holds the two views of the ad row so callers reach them as fields. getRoot returns the card, not
 * container.
 */
package app.recycler;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.google.android.material.card.MaterialCardView;

import androidx.viewbinding.ViewBinding;

/**
 * The native-ad row of WeatherAdapter: a card holding the container the ad is shown in.
 */
public final class CardLayoutBinding implements ViewBinding {
    public final MaterialCardView root;
    public final LinearLayout container;

    /**
     * Stores both views as given, without checks.
     */
    public CardLayoutBinding(
            @NonNull MaterialCardView root,
            @NonNull LinearLayout container
    ) {
        this.root = root;
        this.container = container;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
