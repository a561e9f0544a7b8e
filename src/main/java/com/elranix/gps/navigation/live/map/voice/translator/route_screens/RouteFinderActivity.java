/*
 * Collects a starting and a destination address, typed or spoken, plus a travel mode, and hands
 * them to a maps navigation helper. onCreate wires the click handlers and two text watchers that
 * keep destinationEdited up to date. It then restores the last saved mode through
 * selectTravelMode, which saves the mode and highlights its icon and label. The voice buttons
 * start speech input with request codes 101 and 102, and onActivityResult copies the result into
 * the matching field. The find button checks the fields and connectivity before opening
 * navigation, and AppState.adScreenActive is raised when the banner loads and lowered on pause or
 * back.
 */
package com.elranix.gps.navigation.live.map.voice.translator.route_screens;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.elranix.gps.navigation.live.map.voice.translator.R;
import app.speech.AppUtils;

import java.util.List;

import app.ads.controller.CtaStyle;
import config.AppState;
import base.BaseActivity;

public class RouteFinderActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Records which field was edited last: the starting watcher sets it false on any change and
     * the destination watcher sets it true.
     */
    public boolean destinationEdited = false;
    public EditText destinationAddressField;
    public boolean fromTutorial = false;
    public EditText startingAddressField;
    public String travelMode;

    public static void setDestinationEdited(RouteFinderActivity activity, boolean edited) {
        activity.destinationEdited = edited;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_route_finder);
        // Decides whether back goes to MainActivity or just closes this screen.
        fromTutorial = getIntent().getBooleanExtra("isFromTutorial", false);
        AppUtils.logAnalyticsEvent(context, "Route_finder_screen_launch");
        loadBannerAd();
        findViewById(R.id.iv_back).setOnClickListener(view -> handleBackClick(view));
        startingAddressField = (EditText) findViewById(R.id.et_starting_address);
        destinationAddressField = (EditText) findViewById(R.id.et_destination_address);
        findViewById(R.id.car_layout).setOnClickListener(this);
        findViewById(R.id.walk_layout).setOnClickListener(this);
        findViewById(R.id.bike_layout).setOnClickListener(this);
        findViewById(R.id.bus_layout).setOnClickListener(this);
        findViewById(R.id.iv_starting_voice).setOnClickListener(this);
        findViewById(R.id.iv_destination_voice).setOnClickListener(this);
        findViewById(R.id.iv_find).setOnClickListener(this);
        startingAddressField.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                // Every change to the starting field clears the flag, including setText calls from
                // voice results and from the empty check in onClick.
                RouteFinderActivity.setDestinationEdited(RouteFinderActivity.this, false);
            }
        });
        destinationAddressField.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                RouteFinderActivity.setDestinationEdited(RouteFinderActivity.this, true);
            }
        });
        // Reapplies the mode saved by the previous selectTravelMode call. A stored value outside
        // 0–3 falls to the default branch, which leaves travelMode and the colors unchanged.
        selectTravelMode(pref.getInt("key-route_finder"));
    }

    private void handleBackClick(View view) {
        handleBackPressed();
    }

    private void loadBannerAd() {
        // Marks this ad screen as active; onPause and handleBackPressed clear it again.
        AppState.adScreenActive = true;
        showAd(AppState.INSTANCE.getRouteCollapsibleEnabled(), (LinearLayout) findViewById(R.id.adLayout), "Route_Finder",
                "COMMON_NATIVE_KEY", CtaStyle.SMALL_BOTTOM_CTA, true);
    }

    @Override
    public void onPause() {
        super.onPause();
        AppState.adScreenActive = false;
    }

    @Override
    public void handleBackPressed() {
        AppUtils.logAnalyticsEvent(context, "Route_finder_screen_backpress");
        AppState.adScreenActive = false;
        // When opened from the tutorial, MainActivity is started before this screen closes, so
        // back does not return to the tutorial.
        if (fromTutorial) {
            startActivity(new Intent(context, MainActivity.class));
            finish();
            return;
        }
        finish();
    }

    /**
     * Highlights a selected mode's views; applyWhiteColor resets unselected ones. An ImageView
     * gets a tint and a TextView gets a text color; other views are left as they are.
     */
    private void applyThemeLightColor(View view) {
        if (view instanceof ImageView) {
            ((ImageView) view).setColorFilter(ContextCompat.getColor(context, R.color.colorThemeLight));
        } else if (view instanceof TextView) {
            ((TextView) view).setTextColor(ContextCompat.getColor(context, R.color.colorThemeLight));
        }
    }

    private void applyWhiteColor(View view) {
        if (view instanceof ImageView) {
            ((ImageView) view).setColorFilter(ContextCompat.getColor(context, R.color.colorWhite));
        } else if (view instanceof TextView) {
            ((TextView) view).setTextColor(ContextCompat.getColor(context, R.color.colorWhite));
        }
    }

    /**
     * Saves the mode before switching on it, then sets travelMode to the matching mode word and
     * highlights exactly one icon/label pair. For example, 2 gives "bicycling" with only the bike
     * pair highlighted.
     */
    public final void selectTravelMode(int mode) {
        pref.saveInt(mode, "key-route_finder");
        switch (mode) {
            case 0:
                travelMode = "driving";
                applyThemeLightColor(findViewById(R.id.iv_car));
                applyThemeLightColor(findViewById(R.id.tv_car));
                applyWhiteColor(findViewById(R.id.iv_walk));
                applyWhiteColor(findViewById(R.id.tv_walk));
                applyWhiteColor(findViewById(R.id.iv_bike));
                applyWhiteColor(findViewById(R.id.tv_bike));
                applyWhiteColor(findViewById(R.id.iv_bus));
                applyWhiteColor(findViewById(R.id.tv_bus));
                return;
            case 1:
                travelMode = "walking";
                applyWhiteColor(findViewById(R.id.iv_car));
                applyWhiteColor(findViewById(R.id.tv_car));
                applyThemeLightColor(findViewById(R.id.iv_walk));
                applyThemeLightColor(findViewById(R.id.tv_walk));
                applyWhiteColor(findViewById(R.id.iv_bike));
                applyWhiteColor(findViewById(R.id.tv_bike));
                applyWhiteColor(findViewById(R.id.iv_bus));
                applyWhiteColor(findViewById(R.id.tv_bus));
                return;
            case 2:
                travelMode = "bicycling";
                applyWhiteColor(findViewById(R.id.iv_car));
                applyWhiteColor(findViewById(R.id.tv_car));
                applyWhiteColor(findViewById(R.id.iv_walk));
                applyWhiteColor(findViewById(R.id.tv_walk));
                applyThemeLightColor(findViewById(R.id.iv_bike));
                applyThemeLightColor(findViewById(R.id.tv_bike));
                applyWhiteColor(findViewById(R.id.iv_bus));
                applyWhiteColor(findViewById(R.id.tv_bus));
                return;
            case 3:
                travelMode = "transit";
                applyWhiteColor(findViewById(R.id.iv_car));
                applyWhiteColor(findViewById(R.id.tv_car));
                applyWhiteColor(findViewById(R.id.iv_walk));
                applyWhiteColor(findViewById(R.id.tv_walk));
                applyWhiteColor(findViewById(R.id.iv_bike));
                applyWhiteColor(findViewById(R.id.tv_bike));
                applyThemeLightColor(findViewById(R.id.iv_bus));
                applyThemeLightColor(findViewById(R.id.tv_bus));
                return;
            default:
                return;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        List spokenResults;
        // The extra is the speech recognizer's result list. Only its first,
        // top-ranked entry is used. Request codes 101 and 102 match the startVoiceInput calls in
        // onClick.
        if (intent != null && resultCode == RESULT_OK && (spokenResults = intent.getStringArrayListExtra("android.speech.extra.RESULTS")) != null && spokenResults.size() > 0) {
            if (requestCode == 101) {
                // setSelection puts the cursor at the end of the recognized text. The setText also
                // fires that field's watcher, so a start result clears destinationEdited and a
                // destination result sets it.
                startingAddressField.setText((CharSequence) spokenResults.get(0));
                startingAddressField.setSelection(startingAddressField.length());
            } else if (requestCode == 102) {
                destinationAddressField.setText((CharSequence) spokenResults.get(0));
                destinationAddressField.setSelection(destinationAddressField.length());
            }
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.car_layout) {
            selectTravelMode(0);
        } else if (id == R.id.walk_layout) {
            selectTravelMode(1);
        } else if (id == R.id.bike_layout) {
            selectTravelMode(2);
        } else if (id == R.id.bus_layout) {
            selectTravelMode(3);
        } else if (id == R.id.iv_starting_voice) {
            AppUtils.startVoiceInput(context, 101);
        } else if (id != R.id.iv_destination_voice) {
            if (id == R.id.iv_find) {
                // An empty start is rejected only when the destination was not the last field
                // edited. Example: clearing the start and then typing the destination "B" leaves
                // destinationEdited true, so the check passes and the blank-start branch below
                // runs. Typing "B" and then clearing the start sets it false and shows the toast.
                if (!destinationEdited && TextUtils.isEmpty(startingAddressField.getText().toString().trim())) {
                    AppUtils.showToast(context, getString(R.string.enter_starting_address));
                    startingAddressField.setText("");
                    startingAddressField.requestFocus();
                    return;
                }
                // Text made only of spaces counts as empty because of trim; the setText("") below
                // clears it and also sets destinationEdited through the watcher.
                if (TextUtils.isEmpty(destinationAddressField.getText().toString().trim())) {
                    AppUtils.showToast(context, getString(R.string.enter_destination_address));
                    destinationAddressField.setText("");
                    destinationAddressField.requestFocus();
                    return;
                }
                // Both keyboards are hidden before leaving for navigation, whichever field has
                // focus.
                AppUtils.hideKeyboard(context, startingAddressField);
                AppUtils.hideKeyboard(context, destinationAddressField);
                // The online check comes before logging and navigation. When offline, only a toast
                // is shown and both fields keep their text.
                if (internetController.isOnline()) {
                    // The event name includes the mode, for example
                    // "Route_finder_driving_route_btn".
                    AppUtils.logAnalyticsEvent(context, "Route_finder_" + travelMode + "_route_btn");
                    if (startingAddressField.getText().toString().trim().isEmpty()) {
                        // No start: directions from the current place to the destination, in the chosen mode.
                        AppUtils.openMapsNavigation(context, destinationAddressField.getText().toString().trim(), "", travelMode, true);
                    } else
                    AppUtils.openMapsNavigation(context, startingAddressField.getText().toString().trim(), destinationAddressField.getText().toString().trim(), travelMode, false);
                } else {
                    // The user stays on this screen with the entered addresses so they can retry
                    // once connected.
                    AppUtils.showToast(context, getString(R.string.please_check_internet));
                }
            }
        } else {
            AppUtils.startVoiceInput(context, 102);
        }
    }
}
