package gc;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elranix.gps.navigation.live.map.voice.translator.R;
import com.google.android.material.button.MaterialButton;

/**
 * The other version's exit dialog (route_dialog_exit): its native-ad place and the two buttons.
 */
public final class DialogExitBinding implements ViewBinding {
    public final LinearLayout root;
    public final LinearLayout adContainer;
    public final MaterialButton noButton;
    public final MaterialButton yesButton;

    public DialogExitBinding(@NonNull LinearLayout root, @NonNull LinearLayout adContainer,
            @NonNull MaterialButton noButton, @NonNull MaterialButton yesButton) {
        this.root = root;
        this.adContainer = adContainer;
        this.noButton = noButton;
        this.yesButton = yesButton;
    }

    @NonNull
    public static DialogExitBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogExitBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.route_dialog_exit, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static DialogExitBinding bind(@NonNull View view) {
        int missingId;
        missing: {
            missingId = R.id.adContainer;
            LinearLayout adContainer = ViewBindings.findChildViewById(view, missingId);
            if (adContainer == null) break missing;
            missingId = R.id.noButton;
            MaterialButton noButton = ViewBindings.findChildViewById(view, missingId);
            if (noButton == null) break missing;
            missingId = R.id.yesButton;
            MaterialButton yesButton = ViewBindings.findChildViewById(view, missingId);
            if (yesButton == null) break missing;
            return new DialogExitBinding((LinearLayout) view, adContainer, noButton, yesButton);
        }
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(missingId));
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
