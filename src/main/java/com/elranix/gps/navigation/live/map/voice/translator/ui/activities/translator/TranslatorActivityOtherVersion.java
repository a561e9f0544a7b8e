// Out of the build (README): members of the other version's voice translator screen (route_screens/VoiceTranslatorActivity) that the joined TranslatorActivity does through the main version's classes (language screen, view models, SpeechPlayer), kept here unchanged.
package com.elranix.gps.navigation.live.map.voice.translator.ui.activities.translator;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import com.elranix.gps.navigation.live.map.voice.translator.R;
import com.elranix.gps.navigation.live.map.voice.translator.configurations.AppConfig;
import com.elranix.gps.navigation.live.map.voice.translator.configurations.AppUtils;
import com.elranix.gps.navigation.live.map.voice.translator.configurations.AreaStorage;
import com.elranix.gps.navigation.live.map.voice.translator.configurations.LanguageInfo;
import com.elranix.gps.navigation.live.map.voice.translator.configurations.TranslateTask;
import com.elranix.gps.navigation.live.map.voice.translator.configurations.ViewHolder;
import ads.AdTemplateType;
import base.BaseActivity;
import common.AdConfig;
import common.LanguageList;

/**
 * A two-language voice translator screen. Two spinners over LanguageList pick the source and
 * target languages and save their positions in preferences. The translate button checks
 * connectivity and then launches the system speech recognizer in the source language. Each side's
 * speak button streams its box's text through one shared mediaPlayer, and the flags fromSpeaking
 * and toSpeaking track which side owns it; at most one is true. Clicks pass through dispatchClick,
 * which refuses them while readyToTranslate is false. onCreate must set activity, then call
 * bindViews, then setupSpinners, because the spinner listeners use the views that bindViews looks
 * up.
 */
class OtherVersionMembers {
    /**
     * Registered as a field initializer because AndroidX requires result launchers to be
     * registered before the activity reaches STARTED.
     */
    private final ActivityResultLauncher<Intent> speechLauncher =

    /**
     * Can be called any number of times. The field is nulled after release, so later calls do
     * nothing. Errors from stop or release are swallowed.
     */
    private void releasePlayer() {
        // If stop or release throws, the exception skips the nulling below, so mediaPlayer stays
        // set and the next call tries to release it again.
        try {
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()){
                    mediaPlayer.stop();
                }
                mediaPlayer.release();
                mediaPlayer = null;
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Both spinners index LanguageList directly by position. getItem returns null, so callers read
     * LanguageList rather than the adapter. Row views are recycled through the ViewHolder stored
     * in the tag.
     */
    private class LanguageAdapter extends BaseAdapter {

        /**
         * The count is read from LanguageList on each call, so spinner positions map one to one
         * onto list indices; handleClick and the listeners rely on this.
         */
        @Override
        public int getCount() {
            return LanguageList.getLanguages().size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            // The id is the position itself, since the adapter holds no objects of its own.
            return position;
        }

        /**
         * Builds the collapsed spinner row, which shows the language name and the icon from
         * getIcon.
         */
        @Override
        public View getView(final int pos, View child, ViewGroup parent) {
            ViewHolder mViewHolder;
            // A layout is inflated only when there is no recycled view; a recycled view already
            // carries its ViewHolder in the tag from its first inflation.
            if (child == null) {
                LayoutInflater mInflater = LayoutInflater.from(activity);
                child = mInflater.inflate(R.layout.spinner_simple_row_item, parent, false);
                mViewHolder = new ViewHolder(child);
                child.setTag(mViewHolder);
            } else {
                mViewHolder = (ViewHolder) child.getTag();
            }
            // pos comes from the spinner and is below getCount, so the get stays in range; the
            // cast assumes every entry is a LanguageInfo.
            LanguageInfo languageInfo = (LanguageInfo) LanguageList.getLanguages().get(pos);
            mViewHolder.nameText.setText(languageInfo.getName());
            AppUtils.loadImage(imageLoader,languageInfo.getIcon(),mViewHolder.flagImage);
            return child;
        }

        /**
         * Drop-down rows use their own layout and getDropDownIcon. A recycled view here always
         * came from this method, so its tag holds a ViewHolder for the drop-down layout.
         */
        @Override
        public View getDropDownView(int position, View child, ViewGroup parent) {
            ViewHolder mViewHolder;
            if (child == null) {
                LayoutInflater mInflater = LayoutInflater.from(activity);
                child = mInflater.inflate(R.layout.spinner_drop_down_row_item, parent, false);
                mViewHolder = new ViewHolder(child);
                child.setTag(mViewHolder);
            } else {
                mViewHolder = (ViewHolder) child.getTag();
            }
            LanguageInfo languageInfo = (LanguageInfo) LanguageList.getLanguages().get(position);
            mViewHolder.nameText.setText(languageInfo.getName());
            AppUtils.loadImage(imageLoader,languageInfo.getDropDownIcon(),mViewHolder.flagImage);
            return child;
        }
    }

    @Override
    public void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before bindViews, because findViewById finds nothing until then.
        setContentView(R.layout.activity_voice_translator);
        // Must be set before bindViews and setupSpinners, which use activity.
        activity = context;
        bindViews();
        setupSpinners();
    }

    /**
     * The translate task is not cancelled here; only its callback is removed, so a late result
     * cannot write into this screen's views.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the task's reference to this screen before the player is released.
        if (translateTask != null) {
            translateTask.setListener(null);
        }
        releasePlayer();
    }

    /**
     * While a recognized phrase is being translated, every click routed through onClick is refused
     * with a wait toast. History and back have their own listeners and are not blocked.
     */
    private void dispatchClick() {
        // clickedId is a field and not a parameter, so it must be stored before this method runs.
        if (!readyToTranslate) {
            AppUtils.showToast(
                    activity,
                    getString(R.string.preparing_please_wait)
            );
            return;
        }
        handleClick(clickedId);
    }

    /**
     * The first argument carries the text to speak, taken from the input or result box. A language
     * without voice is rejected before empty text is checked. Pressing the same side again stops
     * playback; pressing the other side switches to it.
     */
    private void speak(String languageCode, LanguageInfo languageInfo, boolean isTo) {

        if (!languageInfo.hasVoice()) {
            AppUtils.showToast(
                    activity,
                    getString(R.string.voice_output_not_available)
                            + languageInfo.getName()
            );
            return;
        }

        // Callers pass trimmed text, so a box that holds only spaces counts as empty here.
        if (languageCode.equals("")) {
            AppUtils.showToast(
                    activity,
                    getString(R.string.no_text_to_speak)
            );
            return;
        }
        // Example: the source side is playing and the target speak button is pressed. toSpeaking
        // is false and fromSpeaking is true, so the source side's UI is reset, toSpeaking becomes
        // true and the target button shows Stop. playSpeech then releases the old player before
        // building the new one.
        if (isTo) {
            if (!toSpeaking) {
                // Only the other side's UI is reset here; its player is released inside
                // playSpeech.
                if (fromSpeaking) {
                    resetFromSpeakUi();
                }
                toSpeaking = true;
                imageLoader
                        .q(R.drawable.ic_stop)
                        .F0(toSpeakIcon);
                toSpeakLabel.setText(
                        getString(R.string.stop)
                );
            } else {
                // Second press on a playing side stops it without starting new playback.
                resetToSpeakUi();
                releasePlayer();
                return;
            }
        } else {
            // Mirrors the target branch. A press on an idle source side takes over from a playing
            // target side.
            if (!fromSpeaking) {
                if (toSpeaking) {
                    resetToSpeakUi();
                }
                fromSpeaking = true;
                imageLoader
                        .q(R.drawable.ic_stop)
                        .F0(fromSpeakIcon);

                fromSpeakLabel.setText(
                        getString(R.string.stop)
                );
            } else {
                resetFromSpeakUi();
                releasePlayer();
                return;
            }
        }

        // Reached only when a side has just switched to playing. The language code is passed as
        // the locale argument of the speech URL.
        playSpeech(
                languageCode,
                languageInfo.getCode()
        );
    }
    /**
     * Only the flag, icon and label change here. Callers that also need the audio stopped call
     * releasePlayer themselves.
     */
    private void resetFromSpeakUi() {
        fromSpeaking = false;
        imageLoader
                .q(R.drawable.ic_translator_speak)
                .F0(fromSpeakIcon);

        fromSpeakLabel.setText(
                getString(R.string.speak)
        );
    }
    private void resetToSpeakUi() {
        toSpeaking = false;
        imageLoader
                .q(R.drawable.ic_translator_speak)
                .F0(toSpeakIcon);
        toSpeakLabel.setText(
                getString(R.string.speak)
        );
    }
    /**
     * At most one side is speaking, so resetting whichever flag is set restores the idle UI.
     */
    private void resetSpeakUi() {
        // When neither flag is set, nothing changes.
        if (fromSpeaking) {
            resetFromSpeakUi();
        } else if (toSpeaking) {
            resetToSpeakUi();
        }
    }
    /**
     * Any previous player is released before a new one is built. If offline or setDataSource
     * throws, the button keeps its Stop state until it is pressed again.
     */
    private void playSpeech(String languageCode, String languageLocale) {
        try {
            if (internetChecker.isConnected()) {
                // Releasing first keeps one MediaPlayer at most, because the field is overwritten
                // on the next line.
                releasePlayer();
                AppUtils.showToast(
                        activity,
                        getString(R.string.speaking_please_wait)
                );

                mediaPlayer = new android.media.MediaPlayer();
                // The source is a network URI built from the text and locale. An exception here
                // skips startVoiceOutput, and the new, unprepared player stays in the field until
                // the next releasePlayer.
                mediaPlayer.setDataSource(
                        activity,
                        android.net.Uri.parse(
                                AppUtils.buildSpeechUrl(
                                        languageCode,
                                        languageLocale
                                )
                        )
                );

                // prepareAsync prepares off the UI thread. The player itself is created on the UI
                // thread, so its listener callbacks arrive on the main looper and may touch views.
                startVoiceOutput();

            } else {
                AppUtils.showToast(
                        activity,
                        getString(R.string.please_check_internet)
                );
            }

        } catch (Exception ignored) {
        }
    }
    /**
     * Both listeners are set before prepareAsync, so the prepared and completion callbacks cannot
     * fire before they exist.
     */
    private void startVoiceOutput() {
        try {
            mediaPlayer.setOnCompletionListener(this::onSpeechCompleted);
            // Playback starts as soon as asynchronous preparation completes.
            mediaPlayer.setOnPreparedListener(android.media.MediaPlayer::start);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            // Failures are only logged; the speaking side's UI keeps its Stop state.
            android.util.Log.d("cvv", "voiceOutput: " + e.getMessage());
        }
    }
    /**
     * Natural end of playback returns the speaking side to its Speak state.
     */
    private void onSpeechCompleted(android.media.MediaPlayer player) {
        // The player is not released here. It stays in the field until the next releasePlayer call
        // from speak, clear, a spinner change or onDestroy.
        resetSpeakUi();
    }
    /**
     * Each side's language is found by using its spinner's selected position as an index into
     * LanguageList.
     */
    private void handleClick(int id) {
        if (id == R.id.layout_from_speak) {
            speak(
                    inputText.getText().toString().trim(),
                    (LanguageInfo) LanguageList.getLanguages().get(fromSpinner.getSelectedItemPosition()),
                    false
            );
        } else if (id == R.id.layout_from_share) {
            // The trimmed input text is shared, and shareText refuses it when empty.
            shareText(inputText.getText().toString().trim());
        } else if (id == R.id.layout_from_clear) {

            // Clearing a side that is playing also stops its audio.
            if (fromSpeaking) {
                resetFromSpeakUi();
                releasePlayer();
            }

            // Only the input box is cleared; the result box keeps its translation.
            inputText.setText("");

        } else if (id == R.id.layout_to_speak) {
            speak(
                    resultText.getText().toString().trim(),
                    (LanguageInfo) LanguageList.getLanguages().get(toSpinner.getSelectedItemPosition()),
                    true
            );
        } else if (id == R.id.layout_to_share) {
            shareText(resultText.getText().toString().trim());
        } else if (id == R.id.layout_to_clear) {

            if (toSpeaking) {
                resetToSpeakUi();
                releasePlayer();
            }

            // Only the result box is cleared; the input text stays.
            resultText.setText("");

        } else if (id == R.id.iv_swap) {
            // Both spinners are re-selected with their positions exchanged. Each spinner's
            // selection listener then resets its side as well.
            int pos = fromSpinner.getSelectedItemPosition();

            fromSpinner.setSelection(
                    toSpinner.getSelectedItemPosition(),
                    true
            );
            toSpinner.setSelection(pos, true);

            // Both boxes are cleared because the existing text belongs to the old language pair.
            resultText.setText("");
            inputText.setText("");
        } else if (id == R.id.layout_translate) {
            // Connectivity is checked before recording, since the recognized text is translated
            // online straight after.
            if (internetChecker.isConnected()) {
                // The recognizer's answer arrives later through speechLauncher, not here.
                startSpeechRecognition();
            } else {
                AppUtils.showToast(
                        activity,
                        getString(R.string.please_check_internet)
                );
            }
        }
    }

    /**
     * Every field assigned here is dereferenced by setupSpinners and its listeners, so this must
     * run first.
     */
    private void bindViews() {
        inputText = findViewById(R.id.tv_text);
        progressBar = findViewById(R.id.translate_progress);
        try {
            // A fresh ProgressBar supplies an indeterminate drawable tinted with colorPrimary. If
            // this fails, the layout's own drawable stays.
            ProgressBar newProgress = new ProgressBar(this, null, android.R.attr.progressBarStyle);
            // MULTIPLY blends colorPrimary with the drawable's own colors instead of painting over
            // them.
            newProgress.getIndeterminateDrawable().setColorFilter(
                    ContextCompat.getColor(context,R.color.colorPrimary),
                    android.graphics.PorterDuff.Mode.MULTIPLY);
            // Only the drawable is taken from the temporary bar; that bar is never added to the
            // layout.
            progressBar.setIndeterminateDrawable(newProgress.getIndeterminateDrawable());
        } catch (Exception ignored) {
        }
        translateImage = findViewById(R.id.iv_translate);
        resultText = findViewById(R.id.tv_result);
        fromSpeakIcon = findViewById(R.id.iv_from_speak);
        fromSpeakLabel = findViewById(R.id.tv_from_speak);
        toSpeakIcon = findViewById(R.id.iv_to_speak);
        toSpeakLabel = findViewById(R.id.tv_to_speak);
        fromLanguageLabel = findViewById(R.id.tv_from_language);
        toLanguageLabel = findViewById(R.id.tv_to_language);
        // These two use their own handlers, so they skip dispatchClick and its readyToTranslate
        // check.
        findViewById(R.id.history_layout).setOnClickListener(view -> openHistory(view));
        findViewById(R.id.iv_back).setOnClickListener(view -> onBackClicked(view));
        // The remaining eight ids go to this screen's click listener and end in handleClick.
        findViewById(R.id.layout_from_speak).setOnClickListener(this);
        findViewById(R.id.layout_translate).setOnClickListener(this);
        findViewById(R.id.layout_from_share).setOnClickListener(this);
        findViewById(R.id.layout_from_clear).setOnClickListener(this);
        findViewById(R.id.layout_to_speak).setOnClickListener(this);
        findViewById(R.id.layout_to_share).setOnClickListener(this);
        findViewById(R.id.layout_to_clear).setOnClickListener(this);
        findViewById(R.id.iv_swap).setOnClickListener(this);
        // Looked up last; setupSpinners sets their adapters and selections right after this.
        fromSpinner = findViewById(R.id.sp_from_lang);
        toSpinner = findViewById(R.id.sp_to_lang);
    }
    /**
     * If no app handles ACTION_RECOGNIZE_SPEECH, the method returns without any message. The
     * recognizer listens in the "from" language's code and returns at most one result.
     */
    private void startSpeechRecognition() {
        try {
            // With flags 0 this lists every activity that answers the recognize action, and an
            // empty list means no recognizer is installed.
            java.util.List<android.content.pm.ResolveInfo> list =
                    activity.getPackageManager().queryIntentActivities(
                            new Intent(
                                    android.speech.RecognizerIntent.ACTION_RECOGNIZE_SPEECH
                            ),
                            0
                    );

            if (list.size() == 0) {
                return;
            }

            Intent intent =
                    new Intent(
                            android.speech.RecognizerIntent.ACTION_RECOGNIZE_SPEECH
                    );

            // The source spinner's position picks the LanguageInfo whose code sets the recognition
            // language.
            intent.putExtra(
                    android.speech.RecognizerIntent.EXTRA_LANGUAGE,
                    ((LanguageInfo) LanguageList.getLanguages()
                            .get(
                                    fromSpinner.getSelectedItemPosition()
                            ))
                            .getCode()
            );

            // Free-form mode is for general speech rather than short search phrases.
            intent.putExtra(
                    android.speech.RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                    android.speech.RecognizerIntent.LANGUAGE_MODEL_FREE_FORM
            );

            intent.putExtra(
                    android.speech.RecognizerIntent.EXTRA_PROMPT,
                    getString(R.string.recording_please_speak)
            );

            // One result is enough, because the recognized phrase is translated as a whole.
            intent.putExtra(
                    android.speech.RecognizerIntent.EXTRA_MAX_RESULTS,
                    1
            );

            speechLauncher.launch(intent);

        } catch (Exception ignored) {
        }
    }

    private void setupSpinners() {
        // The key is loaded only when it is null or empty.
        if (AppConfig.key == null || AppConfig.key.equals("")) {
            AppUtils.loadKey();
        }
        // translator is handed to every TranslateTask that the target listener creates.
        translator = new AreaStorage(activity);
        // Each spinner gets its own adapter instance, and both read the same LanguageList.
        fromSpinner.setAdapter(new VoiceTranslatorActivity.LanguageAdapter());
        toSpinner.setAdapter(new VoiceTranslatorActivity.LanguageAdapter());
        // Saved positions are restored. Without saved values the defaults 15 and 2 are used, and
        // these must be below LanguageList's size.
        fromSpinner.setSelection(preferences.getInt("key-from_spinner", 15));
        toSpinner.setSelection(preferences.getInt("key-to_spinner", 2));
        try {
            // getBackground can be null, and the catch then leaves the default look. SRC_ATOP
            // tints only the background's opaque pixels with colorPrimaryDark.
            fromSpinner.getBackground().setColorFilter(
                    ContextCompat.getColor(activity,R.color.colorPrimaryDark),
                    PorterDuff.Mode.SRC_ATOP);
            toSpinner.getBackground().setColorFilter(
                    ContextCompat.getColor(activity,R.color.colorPrimaryDark),
                    PorterDuff.Mode.SRC_ATOP);
        } catch (Exception ignored) {
        }
        // The spinner reports its initial selection once laid out, so these listeners also set
        // labels, hints and button alpha at startup.
        fromSpinner.setOnItemSelectedListener(
                new android.widget.AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(
                            android.widget.AdapterView<?> parent,
                            View view,
                            int position,
                            long id
                    ) {
                        // Whichever side was playing goes back to Speak, icon included.
                        resetSpeakUi();
                        fromSpeaking = false;
                        fromSpeakLabel.setText(
                                getString(R.string.speak)
                        );
                        // The shared player is released whichever side was playing, so no audio
                        // outlives the language change.
                        releasePlayer();

                        // Changing the source language clears both boxes, since neither matches
                        // the new pair.
                        inputText.setText("");
                        resultText.setText("");

                        LanguageInfo selectedLanguage =
                                (LanguageInfo) LanguageList.getLanguages().get(position);
                        String languageName =
                                selectedLanguage.getName();

                        // The language name serves as both the input hint and the source label.
                        inputText.setHint(languageName);

                        fromLanguageLabel.setText(
                                languageName
                        );

                        // Remembers the choice for the next launch.
                        preferences.putInt(
                                "key-from_spinner",
                                position
                        );

                        // A dimmed button stays clickable; speak() then explains that no voice
                        // exists for this language.
                        if (selectedLanguage.hasVoice()) {
                            // Full opacity marks a language with voice output; 0.3 marks one
                            // without.
                            findViewById(R.id.layout_from_speak)
                                    .setAlpha(1f);
                        } else {
                            findViewById(R.id.layout_from_speak)
                                    .setAlpha(0.3f);
                        }
                    }

                    @Override
                    public void onNothingSelected(android.widget.AdapterView<?> v) {
                    }
                });

        toSpinner.setOnItemSelectedListener(
                new android.widget.AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(
                            android.widget.AdapterView<?> parent,
                            View view,
                            int position,
                            long id
                    ) {

                        // A playing source side goes back to Speak as well.
                        resetSpeakUi();
                        // Stops any audio on the target side before the result box is emptied.
                        toSpeaking = false;
                        // Releasing before resetToSpeakUi stops the audio first and then restores
                        // the button.
                        releasePlayer();
                        resetToSpeakUi();

                        // The old translation is cleared at once; a new one is filled in only if
                        // the input has text.
                        resultText.setText("");

                        LanguageInfo selectedLanguage =
                                (LanguageInfo) LanguageList.getLanguages().get(position);

                        String languageName =
                                selectedLanguage.getName();

                        resultText.setHint(languageName);

                        toLanguageLabel.setText(languageName);
                        // Saved so that setupSpinners restores this target choice next time.
                        preferences.putInt("key-to_spinner", position);

                        if (selectedLanguage.hasVoice()) {
                            findViewById(R.id.layout_to_speak)
                                    .setAlpha(1f);
                        } else {
                            findViewById(R.id.layout_to_speak)
                                    .setAlpha(0.3f);
                        }
                        // Re-translate the existing input into the newly chosen language.
                        if (!TextUtils.isEmpty(inputText.getText().toString().trim())) {
                            // The connectivity check comes first; offline, the result box stays
                            // empty after the clear above.
                            if (internetChecker.isConnected()) {
                                // The translate icon is hidden and the progress bar shown until
                                // the task's callback swaps them back.
                                translateImage.setVisibility(View.GONE);
                                progressBar.setVisibility(View.VISIBLE);
                                // A translation still running for the old language no longer
                                // reports here; the clicks its TranslationListener would have
                                // enabled again are enabled now.
                                if (translateTask != null) translateTask.setListener(null);
                                readyToTranslate = true;
                                // The task receives spinner positions, which are indices into
                                // LanguageList, rather than language codes.
                                translateTask = new TranslateTask(
                                        translator,
                                        inputText.getText().toString().trim(),
                                        fromSpinner.getSelectedItemPosition(),
                                        toSpinner.getSelectedItemPosition()
                                );
                                // Unlike TranslationListener, this listener never clears or
                                // restores readyToTranslate, so clicks stay enabled during this
                                // translation.
                                translateTask.setListener(text -> {
                                    // The callback restores the icon and writes the text even when
                                    // it is empty. An empty result leaves the box blank and adds
                                    // the try-again toast.
                                    progressBar.setVisibility(View.GONE);
                                    translateImage.setVisibility(View.VISIBLE);
                                    resultText.setText(text);
                                    if (text.equals("")) {
                                        AppUtils.showToast(activity,
                                                getString(R.string.try_again));
                                    }
                                });
                                // The listener is set before execute, so the result cannot arrive
                                // while no listener is attached.
                                translateTask.execute(new Void[0]);
                            } else {
                                AppUtils.showToast(activity,
                                        getString(R.string.please_check_internet));
                            }
                        }
                    }

                    @Override
                    public void onNothingSelected(android.widget.AdapterView<?> v) {
                    }
                });

        try {
            // Keeps the soft keyboard hidden when the screen opens.
            activity.getWindow().setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        } catch (Exception ignored) {
        }
        // The banner is requested last, after the spinners and window mode are set up.
        showAdBanner();
    }

    /**
     * Empty text is refused with a toast. The chooser opens only when some app accepts plain-text
     * ACTION_SEND; otherwise nothing happens.
     */
    private void shareText(String content) {
        // Callers pass trimmed text, so whitespace alone is refused as well.
        if (content.equals("")) {
            AppUtils.showToast(activity, getString(R.string.no_text_to_share));
            return;
        }

        try {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            // The subject extra is always empty; only EXTRA_TEXT carries the content.
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "");
            shareIntent.putExtra(Intent.EXTRA_TEXT, content);
            // resolveActivity returns null when no app accepts the intent, and startActivity is
            // then skipped instead of failing.
            if (shareIntent.resolveActivity(activity.getPackageManager()) != null) {
                // A chooser is shown every time, even if only one app can take the text.
                activity.startActivity(
                        Intent.createChooser(
                                shareIntent,
                                getString(R.string.share_via)
                        )
                );
            }
        } catch (Exception ignored) {
        }
    }
}
