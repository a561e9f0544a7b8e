/*
 * Handles the language screen's buttons: mode 0 re-runs setUpScreen, and any other mode saves the
 * language currently picked in LanguageCodes and closes the screen. The caller screen string
 * decides which preference key is written: translation source, translation target, or the app
 * language for both the app-language and splash callers. After saving, the screen returns
 * RESULT_OK, and when it was opened from the splash it first starts onboarding with fromScreen set
 * to splashScreen.
 */
package app.listeners;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import com.elranix.gps.navigation.live.map.voice.translator.ui.activities.LanguagesActivity;
import com.elranix.gps.navigation.live.map.voice.translator.ui.activities.OnBoardingActivity;

import app.language.LanguageCodes;

public final class LanguagesClickListener implements View.OnClickListener {
    public final int mode;
    public final LanguagesActivity activity;

    public LanguagesClickListener(LanguagesActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
        LanguagesActivity a = activity;

        switch (mode) {
            case 0:
                a.setUpScreen();
                return;
            default:
                // callerScreen must be non-null, since a switch on a null string throws.
                switch (a.getCallerScreen()) {
                    // Picking the code already saved as the target language shows a toast and
                    // returns early, so nothing is saved and the screen stays open; for example, a
                    // saved target of en with en selected is rejected.
                    case "fromTranslation": {
                        if (a.pref.getToLanguage().equals(LanguageCodes.INSTANCE.getSelectedCode())) {
                            Toast.makeText(a, "To and From languages can not be same", Toast.LENGTH_SHORT).show();
                            return;
                        } else {
                            ((SharedPreferences) a.pref.target).edit().putString("FROM_LANGUAGE_KEY", LanguageCodes.INSTANCE.getSelectedCode()).apply();
                            break;
                        }
                    }
                    // Mirrors the case above, checking against the saved source language and
                    // writing to TO_LANGUAGE_KEY.
                    case "toTranslation": {
                        if (a.pref.getFromLanguage().equals(LanguageCodes.INSTANCE.getSelectedCode())) {
                            Toast.makeText(a, "To and From languages can not be same", Toast.LENGTH_SHORT).show();
                            return;
                        } else {
                            ((SharedPreferences) a.pref.target).edit().putString("TO_LANGUAGE_KEY", LanguageCodes.INSTANCE.getSelectedCode()).apply();
                            break;
                        }
                    }
                    case "appLanguage": {
                        ((SharedPreferences) a.pref.target).edit().putString("APP_LANGUAGE_KEY", LanguageCodes.INSTANCE.getSelectedCode()).apply();
                        break;
                    }
                    case "splashScreen": {
                        ((SharedPreferences) a.pref.target).edit().putString("APP_LANGUAGE_KEY", LanguageCodes.INSTANCE.getSelectedCode()).apply();
                        break;
                    }
                    // An unknown caller saves nothing but still closes with RESULT_OK.
                    default:
                        break;
                }
                a.setResult(Activity.RESULT_OK);
                // startActivity runs before finish, so onboarding opens in place of this screen.
                if (a.getFromSplash()) {
                    Intent intent = new Intent(a.mContext, OnBoardingActivity.class);
                    intent.putExtra("fromScreen", "splashScreen");
                    a.startActivity(intent);
                }
                a.finish();
        }
    }
}
