/*
 * Lets the user pick an app language from LanguageList and applies it. onCreate copies the stored
 * language into LanguageCodes as the current selection, sets the "key-language_first_time"
 * preference flag and sets up ads. It then hands the list to a SelectedLanguageAdapter and wires
 * the done and back buttons. On done, confirmSelection finds the selected code in the list, saves
 * it, applies the locale and returns it as a RESULT_OK result. After a confirmed choice or a back
 * press, a launch from splash continues to MainActivity; otherwise the screen just closes.
 */
package com.elranix.gps.navigation.live.map.voice.translator.route_screens;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elranix.gps.navigation.live.map.voice.translator.configurations.SelectedLanguageAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;

import app.ads.controller.CtaStyle;
import config.AppState;
import common.LanguageItem;
import common.LanguageList;
import app.locale.LocaleHelper;
import databinding.ActivitySelectLanguagesBinding;
import app.language.LanguageCodes;

public final class SelectLanguagesActivity
        extends BaseRouteActivity
{
    public ActivitySelectLanguagesBinding binding;

    public SelectedLanguageAdapter selectedLanguageAdapter;
    public boolean fromSplash;

    /**
     * Built once per instance. confirmSelection searches and indexes this same list.
     */
    public final ArrayList languages =
            LanguageList.Companion.getLanguages();

    private void setupAds() {
        boolean enabled = AppState.INSTANCE.getLanguagesNativeEnable();

        ActivitySelectLanguagesBinding binding = this.binding;

        // Mask 56 leaves the last three ad parameters at their defaults
        showAd(enabled, binding.adLayout, "Languages", "COMMON_NATIVE_KEY", CtaStyle.SMALL_BOTTOM_CTA, false);


        // Only on a launch from splash does it also start loading the native ad under
        // "MAIN_NATIVE_KEY", ahead of the MainActivity that handleBack opens in that case.
        if (this.fromSplash) {
            getNativeAdLoader().loadAd(mContext, AppState.INSTANCE.getMainNativeEnable(), "MAIN_NATIVE_KEY");
        }

    }

    public static final void onDoneClick(SelectLanguagesActivity languagesScreen, View view) {
        languagesScreen.confirmSelection();
    }

    public static final void onBackClick(SelectLanguagesActivity languagesScreen, View view) {
        languagesScreen.handleBack();
    }

    public final SelectedLanguageAdapter getSelectedLanguageAdapter() {
        return this.selectedLanguageAdapter;
    }

    public final void setupRecycler() {
        ActivitySelectLanguagesBinding binding = this.binding;

        RecyclerView recyclerView = binding.recyclerView;
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(getSelectedLanguageAdapter());
    }

    /**
     * Finds the index of the first language whose code equals the selected code, or -1 if none
     * matches. Example: with codes en, fr, de and "fr" selected, the index ends at 1.
     * Objects.equals lets a null code match only a null selection. With no match nothing is saved
     * and the screen stays open.
     */
    public final void confirmSelection() {
        Iterator iterator = this.languages.iterator();
        int index = 0;
        while(true) {

            if (iterator.hasNext()) {
                Object item = iterator.next();
                LanguageItem app = (LanguageItem) item;
                if (Objects.equals(app.getCode(), LanguageCodes.INSTANCE.getSelectedCode())) {
                    break;
                }
                index++;
            } else {
                index = -1;
                break;
            }
        }

        // The code is stored under "APP_LANGUAGE_KEY" and applied through LocaleHelper before the
        // result is returned and the screen closes.
        if (index != -1) {
            Object app = this.languages.get(index);
            LanguageItem chosenLanguage = (LanguageItem) app;

            ((SharedPreferences) pref.target).edit().putString("APP_LANGUAGE_KEY", chosenLanguage.getCode()).apply();
            LocaleHelper.applyLanguage(chosenLanguage.getCode());

            returnLanguageResult(chosenLanguage);
        }
    }

    public final void returnLanguageResult(LanguageItem language) {
        Intent intent = new Intent();
        intent.putExtra("language", language.getName());
        intent.putExtra("languageCode", language.getCode());
        // The extras are "language" (the name) and "languageCode".
        setResult(RESULT_OK, intent);
        handleBack();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivitySelectLanguagesBinding inflate = ActivitySelectLanguagesBinding.inflate(getLayoutInflater());
        this.binding = inflate;

        setContentView(inflate.getRoot());
        // Seeds the shared selection with the stored language, so pressing done without a change
        // confirms the current language.
        LanguageCodes.INSTANCE.setSelectedCode(pref.getAppLanguage());

        this.fromSplash = getIntent().getBooleanExtra("fromSplash", false);
        pref.putBoolean("key-language_first_time", true);

        setupAds();
        // Must be created before setupRecycler, which attaches whatever getSelectedLanguageAdapter
        // returns.
        this.selectedLanguageAdapter = new SelectedLanguageAdapter();


        ActivitySelectLanguagesBinding b = this.binding;


        setupRecycler();
        getSelectedLanguageAdapter().setLanguages(this.languages);


        b.doneButton.setOnClickListener((view) ->{
            onDoneClick(this, view);
        });

        b.backButton.setOnClickListener((view) ->{
            onBackClick(this, view);
        });


    }

    /**
     * A launch from splash starts MainActivity before finishing. Any other launch just finishes
     * and returns to the caller.
     */
    @Override
    public void handleBack() {

        if (this.fromSplash) {
            Intent intent = new Intent(mContext, MainActivity.class);
            startActivity(intent);
            finish();
        } else {
            finish();
        }
    }
}
