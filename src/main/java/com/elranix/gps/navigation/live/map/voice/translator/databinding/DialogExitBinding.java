/*
 * Binds dialog_exit. inflate optionally attaches the view to a parent; bind then finds
 * adPlaceHolder, btnCancel and btnYes, in that order, and returns them with the ConstraintLayout
 * root. If any of them is absent, bind throws NullPointerException naming the first missing id, so
 * a returned binding always holds all three views.
 */
package com.elranix.gps.navigation.live.map.voice.translator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.elranix.gps.navigation.live.map.voice.translator.R;
import com.google.android.material.button.MaterialButton;

/**
 * The exit dialog: its native-ad place and the two buttons.
 */
public final class DialogExitBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final LinearLayout adPlaceHolder;
    public final MaterialButton btnCancel;
    public final MaterialButton btnYes;

    public DialogExitBinding(
            @NonNull ConstraintLayout root,
            @NonNull LinearLayout adPlaceHolder,
            @NonNull MaterialButton btnCancel,
            @NonNull MaterialButton btnYes
    ) {
        this.root = root;
        this.adPlaceHolder = adPlaceHolder;
        this.btnCancel = btnCancel;
        this.btnYes = btnYes;
    }

    @NonNull
    public static DialogExitBinding inflate(@NonNull LayoutInflater inflater) {
        // The one-argument form inflates with no parent and does not attach the view.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogExitBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent shapes the root's layout params, but the view is added to it only on request
        // below.
        View view = inflater.inflate(R.layout.dialog_exit, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static DialogExitBinding bind(@NonNull View view) {
        int missingId;
        missing: {
            // missingId is updated before each lookup. For example, with adPlaceHolder and
            // btnCancel present but btnYes absent, the break leaves it at btnYes.
            missingId = R.id.adPlaceHolder;
            LinearLayout adPlaceHolder = ViewBindings.findChildViewById(view, missingId);
            if (adPlaceHolder == null) break missing;
            missingId = R.id.btnCancel;
            MaterialButton btnCancel = ViewBindings.findChildViewById(view, missingId);
            if (btnCancel == null) break missing;
            missingId = R.id.btnYes;
            MaterialButton btnYes = ViewBindings.findChildViewById(view, missingId);
            if (btnYes == null) break missing;
            // The root must be a ConstraintLayout, or this cast throws ClassCastException.
            return new DialogExitBinding((ConstraintLayout) view, adPlaceHolder, btnCancel, btnYes);
        }
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(missingId));
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
