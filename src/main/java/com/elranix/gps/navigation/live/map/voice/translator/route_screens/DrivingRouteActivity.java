/*
 * Lets the user type a destination and hands the trimmed text to AppUtils.openMapsNavigation. A
 * blank entry instead puts an error on the field and focuses it. A text watcher shows the clear
 * control only while the text holds non-whitespace characters, and clearInput empties the field. A
 * native ad is placed in adContainer according to the AppState driving flag.
 */
package com.elranix.gps.navigation.live.map.voice.translator.route_screens;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.google.android.material.textfield.TextInputEditText;
import com.elranix.gps.navigation.live.map.voice.translator.R;
import app.speech.AppUtils;

import app.ads.controller.CtaStyle;

import databinding.DrivingRouteBinding;

import kotlin.Unit;

import config.AppState;
import utils.TextInputHelper;

public class DrivingRouteActivity extends BaseRouteActivity {

    public DrivingRouteBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DrivingRouteBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.backButton.setOnClickListener(this::onBackClick);
        AppUtils.logAnalyticsEvent(context, "Driving_route_screen_launch");
        // clearInput is handed to the helper as the callback that takes the field and empties it.
        TextInputHelper.setup(binding.inputField, 2, DrivingRouteActivity::clearInput);
        binding.inputField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // isBlank treats a field of only spaces as empty, so the clear control is hidden
                // for it.
                TextInputHelper.setClearVisible(binding.inputField, !s.toString().isBlank(), context);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        binding.searchButton.setOnClickListener(this::onSearchClick);
        showAd(AppState.INSTANCE.getDrivingNativeEnable(), binding.adContainer, "Driving_Route", "COMMON_NATIVE_KEY", CtaStyle.SMALL_BOTTOM_CTA, false);
    }

    private void onBackClick(View view) {
        navigateBack();
    }

    // clears the input field
    public static Unit clearInput(TextInputEditText text) {
        // setText(null) leaves the field empty. The function type expects a Unit result, and null
        // is returned.
        text.setText(null);
        return null;
    }

    public final void onSearchClick(View view) {
        Editable text = binding.inputField.getText();
        // getText can return null; the tap is then ignored.
        if (text == null) return;
        String query = text.toString().trim();

        // Example: "   " trims to "", so the error is shown and nothing opens.
        if (query.isEmpty()) {
            binding.inputField.setError(getString(R.string.enter_driving_route));
            binding.inputField.requestFocus();
            return;
        }
        AppUtils.openMapsNavigation(context, query, "", "", false);
    }

    @Override
    public void navigateBack() {
        AppUtils.logAnalyticsEvent(context, "Driving_route_screen_backpress");
        finish();
    }
}
