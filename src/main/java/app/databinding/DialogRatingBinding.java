/*
 * Inflates dialog_rating and wraps it. Both inflate overloads end in bind, which looks up the
 * three required children by id. bind either returns a full binding or throws, naming the first id
 * it could not find.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.airbnb.lottie.LottieAnimationView;
import com.elranix.gps.navigation.live.map.voice.translator.R;
import com.google.android.material.button.MaterialButton;

/**
 * The rating dialog: stars, submit button and the animation shown above three stars.
 */
public final class DialogRatingBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final RatingBar ratingBar;
    public final MaterialButton submitButton;
    public final LottieAnimationView lottieRating;

    public DialogRatingBinding(
            @NonNull ConstraintLayout root,
            @NonNull RatingBar ratingBar,
            @NonNull MaterialButton submitButton,
            @NonNull LottieAnimationView lottieRating
    ) {
        this.root = root;
        this.ratingBar = ratingBar;
        this.submitButton = submitButton;
        this.lottieRating = lottieRating;
    }

    @NonNull
    public static DialogRatingBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means the root's layout attributes are not applied and nothing is
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogRatingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false and adding the view below keeps the returned view as the
        // inflated root, not the parent, which bind needs.
        View view = inflater.inflate(R.layout.dialog_rating, parent, false);
        if (attachToParent) {
            // With attachToParent true and a null parent, this throws NullPointerException.
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static DialogRatingBinding bind(@NonNull View view) {
        int missingId;
        // Breaking out of the labeled block skips the return and reaches the throw. missingId
        // always holds the id of the lookup that failed.
        missing: {
            missingId = R.id.ratingBar;
            RatingBar ratingBar = ViewBindings.findChildViewById(view, missingId);
            if (ratingBar == null) break missing;
            missingId = R.id.submitButton;
            MaterialButton submitButton = ViewBindings.findChildViewById(view, missingId);
            if (submitButton == null) break missing;
            missingId = R.id.lottieRating;
            LottieAnimationView lottieRating = ViewBindings.findChildViewById(view, missingId);
            if (lottieRating == null) break missing;
            // The root is cast to ConstraintLayout, so a layout with another root type throws
            // ClassCastException.
            return new DialogRatingBinding((ConstraintLayout) view, ratingBar, submitButton, lottieRating);
        }
        // The message uses the resource name, so a missing submitButton is reported by its full
        // resource name rather than a number.
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(missingId));
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
