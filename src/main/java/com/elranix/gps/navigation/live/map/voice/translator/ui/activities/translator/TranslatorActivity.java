/*
 * Runs the translator screen. onCreate inflates the binding, registers the speech and language
 * launchers, wires the controls, shows the saved languages and an ad, and starts a
 * lifecycle-scoped coroutine that receives translations through TranslationObserver.
 * translateInput sends inputText to the translator view model after a connectivity check, and
 * setResultVisible swaps the translate control and its progress. The result is spoken from
 * audioQueue at playIndex, one chunk per playNextAudio call, while stopPlayback halts it and
 * onPause and onDestroy call stopPlayback. The speech player is set in injectDependencies, which
 * is guarded so it runs once.
 */
package com.elranix.gps.navigation.live.map.voice.translator.ui.activities.translator;

import android.content.Intent;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewModelLazy;

import com.elranix.gps.navigation.live.map.voice.translator.R;
import com.elranix.gps.navigation.live.map.voice.translator.ui.activities.LanguagesActivity;

import java.util.ArrayList;

import app.ads.controller.BaseAdActivity;
import app.ads.controller.CtaStyle;
import app.binding.ProfileScreenBinding;
import app.bridge2.ResourceDelegate;
import app.listeners.InputTextWatcher;
import app.listeners.MixedCallbackHandler;
import app.listeners.ResultHandler;
import app.location.ActivityCallback;
import app.location.ActivityScopeComponent;
import app.speech.AppUtils;
import app.speech.SpeechPlayer;
import config.AppState;
import kotlin.Lazy;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import translator.ActivityLookup;
import translator.TranslationObserver;
import translator.TranslatorClickAction;
import translator.TranslatorViewModel;
import translator.TranslationHistoryViewModel;

/**
 * Screen that takes text typed or spoken in the "from" language, translates it into the "to"
 * language, and lets the user speak, copy or share the result. Both languages are picked on the
 * language screen; every translation is saved to history.
 */
public class TranslatorActivity extends BaseAdActivity implements View.OnClickListener {
    /**
     * Inflated by inflateTranslator. nameText and emailText show the from and to language names,
     * emptyText takes the source text, searchInput has the to-language hint, and separatorThree is
     * the speak button.
     */
    public ProfileScreenBinding binding;
    /**
     * Assigned once in injectDependencies; playNextAudio and stopPlayback call it directly.
     */
    public SpeechPlayer mediaPlayerController;
    /** The result in chunks of 12 words, spoken one after another from playIndex. */
    public final ArrayList<String> audioQueue = new ArrayList<>();
    /**
     * Index of the next chunk to speak. With 3 chunks, indices 0, 1 and 2 play, and 3 ends with
     * the spinner hidden.
     */
    public int playIndex = 0;
    /** The trimmed source text of the translation asked for last. */
    public String inputText = "";
    /** Opens the language screen; its result relabels the languages. */
    public ActivityResultLauncher<Intent> languageLauncher;
    /**
     * ViewModelLazy builds the view model on the first getValue from the store, factory and extras
     * producers, in that order, and returns the same instance after that.
     */
    public final Lazy<TranslatorViewModel> translatorViewModel = new ViewModelLazy<>(
            JvmClassMappingKt.getKotlinClass(TranslatorViewModel.class),
            (Function0) new ActivityLookup(this, 0),
            (Function0) new ActivityLookup(this, 1),
            (Function0) new ActivityLookup(this, 2)
    );
    /**
     * Built the same way as translatorViewModel, from producers 3 to 5.
     */
    public final Lazy<TranslationHistoryViewModel> historyViewModel = new ViewModelLazy<>(
            JvmClassMappingKt.getKotlinClass(TranslationHistoryViewModel.class),
            (Function0) new ActivityLookup(this, 3),
            (Function0) new ActivityLookup(this, 4),
            (Function0) new ActivityLookup(this, 5)
    );
    /**
     * Set before super.injectDependencies runs, so a repeated call made during it returns at once.
     */
    private boolean injected = false;

    public TranslatorActivity() {
        // The listener is added in the constructor, so it is in place before the activity receives
        // a context.
        addOnContextAvailableListener(new ActivityCallback(this, 15));
    }

    @Override
    public void injectDependencies() {
        // Guarded, so the listener firing again does not replace the player.
        if (!injected) {
            injected = true;
            super.injectDependencies();
            // The player comes from the parent component's provider and is fetched only once,
            // because of the guard.
            mediaPlayerController = (SpeechPlayer) ((ActivityScopeComponent) getComponent()).parent.speechPlayer.get();
        }
    }

    /**
     * A cancelled recognizer or a result without data returns quietly. Only the first match is
     * used, which fits EXTRA_MAX_RESULTS set to 1 by the mic action.
     */
    private void handleRecognitionResult(
            ActivityResult result
    ) {
        Intent data = result.getData();

        if (result.getResultCode() != RESULT_OK || data == null) {
            return;
        }

        java.util.ArrayList<String> matches =
                data.getStringArrayListExtra(
                        android.speech.RecognizerIntent.EXTRA_RESULTS
                );

        // A null or empty list shows try again, while a list whose first match is empty shows
        // speak again.
        if (matches == null || matches.size() <= 0) {
            AppUtils.INSTANCE.showToast(
                    mContext,
                    getString(R.string.try_again)
            );
            return;
        }

        String spokenText = matches.get(0);

        if (spokenText.equals("")) {
            AppUtils.INSTANCE.showToast(
                    mContext,
                    getString(R.string.please_speak_again)
            );
            return;
        }

        new ResultHandler(2, binding).invoke(spokenText);

        // The recognized text is translated straight away; offline it stays in the input and
        // translateInput shows the message.
        inputText = binding.emptyText.getText().toString().trim();
        // The text is read back from the input box and trimmed, rather than taken straight from
        // spokenText, so it matches a typed entry.
        translateInput();
    }

    private void showAdBanner() {
        showAd(
                AppState.INSTANCE.getTranslatorNativeEnable(),
                binding.container,
                "Translator",
                "COMMON_NATIVE_KEY",
                CtaStyle.SMALL_BOTTOM_CTA,
                false
        );
    }

    /**
     * Translates inputText from the saved "from" language into the saved "to" language; the
     * result comes through TranslationObserver. Connectivity is checked first, since the text is
     * translated online.
     */
    public void translateInput() {
        if (internetController.isOnline()) {
            // The progress is shown before the request, so it is already up when the observer
            // receives the result.
            setResultVisible(true);
            translatorViewModel.getValue().translate(inputText);
        } else {
            // Offline, the input and any earlier result stay as they are.
            AppUtils.INSTANCE.showToast(
                    mContext,
                    getString(R.string.please_check_internet)
            );
        }
    }

    /**
     * true while a translation runs: the progress stands in the translate button's place. false
     * when a result came: the progress goes and the result card is hidden until a non-empty
     * result shows it again.
     */
    public void setResultVisible(boolean visible) {
        binding.hintText.setVisibility(visible ? View.GONE : View.VISIBLE);
        binding.loadingSpinner.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (!visible) {
            binding.overlay.setVisibility(View.GONE);
        }
    }

    /**
     * true while a chunk is being fetched or spoken: the spinner stands in the speak button's
     * place, which keeps its space.
     */
    public void setSpeaking(boolean speaking) {
        binding.syncSpinner.setVisibility(speaking ? View.VISIBLE : View.GONE);
        binding.separatorThree.setVisibility(speaking ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * Speaks the chunk at playIndex in the "to" language; ResourceDelegate advances to the next
     * one when it ends. Past the last chunk nothing is spoken.
     */
    public void playNextAudio() {
        if (playIndex < audioQueue.size()) {
            // Connectivity is checked before every chunk. Offline, speaking stops at this chunk
            // and playIndex still points at it.
            if (internetController.isOnline()) {
                setSpeaking(true);
                // The to-language is read from pref for each chunk, so every chunk uses the
                // language that is currently saved.
                mediaPlayerController.speak(
                        audioQueue.get(playIndex),
                        pref.getToLanguage(),
                        new ResourceDelegate(0, this)
                );
            } else {
                setSpeaking(false);
                AppUtils.INSTANCE.showToast(
                        mContext,
                        getString(R.string.please_check_internet)
                );
            }
        } else {
            // Past the end, the queue and index are left as they are, and only the spinner is
            // turned off.
            setSpeaking(false);
        }
    }

    /**
     * Can be called any number of times; the queue is kept, so playNextAudio resumes at the
     * chunk that was stopped.
     */
    public void stopPlayback() {
        // The player stops first, then the speak button comes back in place of the spinner.
        mediaPlayerController.stop();
        setSpeaking(false);
    }

    /**
     * Shows the names of the saved languages on both sides and as hints of the two text boxes.
     */
    public void updateLanguageLabels() {
        // The first item of each pair is the language's display name.
        Pair<String, String> fromLanguage = AppUtils.INSTANCE.getLanguageByCode(pref.getFromLanguage());
        Pair<String, String> toLanguage = AppUtils.INSTANCE.getLanguageByCode(pref.getToLanguage());
        binding.nameText.setText(fromLanguage.getFirst());
        binding.emailText.setText(toLanguage.getFirst());
        binding.bioText.setText(toLanguage.getFirst());
        binding.emptyText.setHint(fromLanguage.getFirst());
        binding.searchInput.setHint(toLanguage.getFirst());
        // A dimmed button stays clickable; the click then explains that no voice exists for this
        // language.
        if (AppUtils.INSTANCE.isLanguageSpeakable(pref.getToLanguage())) {
            binding.separatorThree.setAlpha(1f);
        } else {
            binding.separatorThree.setAlpha(0.3f);
        }
    }

    @Override
    public void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must be set as content before the steps below touch its views.
        binding = ProfileScreenBinding.inflateTranslator(getLayoutInflater());
        setContentView(binding.root);
        // Launchers are registered here, before the screen is started.
        registerSpeechLauncher(result -> {
            handleRecognitionResult(result);
            return Unit.INSTANCE;
        });
        languageLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new MixedCallbackHandler(0, this)
        );
        // bindViews wires the controls and setupLanguages fills the labels from the saved codes,
        // so every creation shows the last chosen pair.
        bindViews();
        setupLanguages();
        // Each translation comes back through the view model while the screen is started.
        BuildersKt.launch(
                LifecycleOwnerKt.getLifecycleScope(this),
                EmptyCoroutineContext.INSTANCE,
                CoroutineStart.DEFAULT,
                (scope, continuation) -> new TranslationObserver(this).observe(continuation)
        );
    }

    /**
     * Returning to the screen always shows the speak button with no audio playing.
     */
    @Override
    public void onPause() {
        super.onPause();
        stopPlayback();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopPlayback();
    }

    @Override
    public void setUpScreen() {
        // The back arrow ends up here, so this override closes the screen.
        finish();
    }

    private void openHistory(View view) {
        // History opens as a new screen on top, with no result expected back.
        startActivity(new Intent(mContext, TranslationHistoryActivity.class));
    }

    private void onBackClicked(View view) {
        setUpScreen();
    }

    /**
     * The language screen saves the choice under FROM_LANGUAGE_KEY or TO_LANGUAGE_KEY, by
     * fromScreen, and refuses the language of the other side.
     */
    private void openLanguages(String fromScreen) {
        Intent intent = new Intent(mContext, LanguagesActivity.class);
        // fromScreen is "fromTranslation" or "toTranslation", depending on which label was tapped
        // in bindViews.
        intent.putExtra("fromScreen", fromScreen);
        languageLauncher.launch(intent);
    }

    @Override
    public void onClick(View view) {
        // Only avatarImage and separatorSix are routed here; the other buttons use
        // TranslatorClickAction.
        handleClick(view.getId());
    }

    private void handleClick(int id) {
        if (id == R.id.avatar_image) {
            // Clears only the input box; the result box keeps its text.
            binding.emptyText.setText("");
        } else if (id == R.id.separator_six) {

            // Clearing the result also stops its audio.
            stopPlayback();

            binding.searchInput.setText("");

        }
    }

    private void bindViews() {
        binding.headerBinding.title.setText(getString(R.string.voice_translator));
        binding.bannerImage.setOnClickListener(view -> openHistory(view));
        binding.headerBinding.image.setOnClickListener(view -> onBackClicked(view));
        // Tapping either language label opens the language screen for that side.
        binding.nameText.setOnClickListener(view -> openLanguages("fromTranslation"));
        binding.emailText.setOnClickListener(view -> openLanguages("toTranslation"));
        // Each TranslatorClickAction gets this activity, the binding and its own index from 0 to
        // 5, one per control.
        AppUtils.INSTANCE.setOnClickAction(binding.separatorThree, new TranslatorClickAction(this, binding, 0));
        AppUtils.INSTANCE.setOnClickAction(binding.separatorOne, new TranslatorClickAction(this, binding, 1));
        AppUtils.INSTANCE.setOnClickAction(binding.separatorTwo, new TranslatorClickAction(this, binding, 2));
        AppUtils.INSTANCE.setOnClickAction(binding.hintText, new TranslatorClickAction(this, binding, 3));
        AppUtils.INSTANCE.setOnClickAction(binding.separatorFour, new TranslatorClickAction(this, binding, 4));
        AppUtils.INSTANCE.setOnClickAction(binding.separatorFive, new TranslatorClickAction(this, binding, 5));
        binding.avatarImage.setOnClickListener(this);
        binding.separatorSix.setOnClickListener(this);
        binding.emptyText.addTextChangedListener(new InputTextWatcher(binding, this, 1));
    }

    private void setupLanguages() {
        updateLanguageLabels();
        try {
            // Keeps the soft keyboard hidden when the screen opens.
            getWindow().setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        } catch (Exception ignored) {
        }
        // The ad is requested after the labels are filled, once per onCreate.
        showAdBanner();
    }
}
