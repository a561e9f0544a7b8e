/*
 * Binds the drawer layout's root and its eight child views so callers get typed references without
 * searching for them. inflate builds the view tree from layout_nav_content without letting the
 * inflater attach it, adds it to the parent itself only when asked, and then hands it to bind.
 * bind looks up each child by id in a fixed order and stops at the first absent one. It returns
 * the binding only when all eight are found, and getRoot returns the root LinearLayout.
 */
package com.elranix.gps.navigation.live.map.voice.translator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.elranix.gps.navigation.live.map.voice.translator.R;
import com.google.android.material.textview.MaterialTextView;

/**
 * The drawer: app language, version and its action rows.
 */
public final class LayoutNavContentBinding implements ViewBinding {
    /**
     * The view passed to bind, cast to LinearLayout; getRoot returns it.
     */
    public final LinearLayout root;
    public final MaterialTextView txtValue;
    public final MaterialTextView tvUpdateName;
    public final LinearLayout btnFeedback;
    public final LinearLayout btnPrivacyPolicy;
    public final LinearLayout btnMoreApps;
    public final LinearLayout btnShareApp;
    public final LinearLayout btnLanguage;
    public final LinearLayout btnRateUs;

    public LayoutNavContentBinding(
            @NonNull LinearLayout root,
            @NonNull MaterialTextView txtValue,
            @NonNull MaterialTextView tvUpdateName,
            @NonNull LinearLayout btnFeedback,
            @NonNull LinearLayout btnPrivacyPolicy,
            @NonNull LinearLayout btnMoreApps,
            @NonNull LinearLayout btnShareApp,
            @NonNull LinearLayout btnLanguage,
            @NonNull LinearLayout btnRateUs
    ) {
        this.root = root;
        this.txtValue = txtValue;
        this.tvUpdateName = tvUpdateName;
        this.btnFeedback = btnFeedback;
        this.btnPrivacyPolicy = btnPrivacyPolicy;
        this.btnMoreApps = btnMoreApps;
        this.btnShareApp = btnShareApp;
        this.btnLanguage = btnLanguage;
        this.btnRateUs = btnRateUs;
    }

    @NonNull
    public static LayoutNavContentBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes are not turned into layout params, and the
        // caller must add the view somewhere itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutNavContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach, even with a parent; the parent still shapes
        // the root's layout params, and attaching is done by addView below.
        View view = inflater.inflate(R.layout.layout_nav_content, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static LayoutNavContentBinding bind(@NonNull View view) {
        // missingId always holds the id being searched, so on a break it names the first absent
        // view; for example, if btnMoreApps is absent, the first four lookups succeed, missingId
        // is R.id.btnMoreApps, and the last two are never tried.
        int missingId;
        missing: {
            missingId = R.id.txtValue;
            MaterialTextView txtValue = ViewBindings.findChildViewById(view, missingId);
            if (txtValue == null) break missing;
            missingId = R.id.tvUpdateName;
            MaterialTextView tvUpdateName = ViewBindings.findChildViewById(view, missingId);
            if (tvUpdateName == null) break missing;
            missingId = R.id.btnFeedback;
            LinearLayout btnFeedback = ViewBindings.findChildViewById(view, missingId);
            if (btnFeedback == null) break missing;
            missingId = R.id.btnPrivacyPolicy;
            LinearLayout btnPrivacyPolicy = ViewBindings.findChildViewById(view, missingId);
            if (btnPrivacyPolicy == null) break missing;
            missingId = R.id.btnMoreApps;
            LinearLayout btnMoreApps = ViewBindings.findChildViewById(view, missingId);
            if (btnMoreApps == null) break missing;
            missingId = R.id.btnShareApp;
            LinearLayout btnShareApp = ViewBindings.findChildViewById(view, missingId);
            if (btnShareApp == null) break missing;
            missingId = R.id.btnLanguage;
            LinearLayout btnLanguage = ViewBindings.findChildViewById(view, missingId);
            if (btnLanguage == null) break missing;
            missingId = R.id.btnRateUs;
            LinearLayout btnRateUs = ViewBindings.findChildViewById(view, missingId);
            if (btnRateUs == null) break missing;
            // Reached only when all eight lookups found a view; the cast requires the bound view
            // itself to be a LinearLayout.
            return new LayoutNavContentBinding((LinearLayout) view, txtValue, tvUpdateName, btnFeedback, btnPrivacyPolicy, btnMoreApps, btnShareApp, btnLanguage, btnRateUs);
        }
        // getResourceName turns the id into its full resource name for the message.
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(missingId));
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
