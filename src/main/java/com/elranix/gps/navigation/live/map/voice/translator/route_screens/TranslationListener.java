/*
 * Restores the voice translator screen when a translation finishes, by writing directly to the
 * activity's fields: it re-enables translating, swaps the progress bar back to the translate
 * image, shows the result, and asks the user to try again when the result is empty.
 */
package com.elranix.gps.navigation.live.map.voice.translator.route_screens;

import android.view.View;

import com.elranix.gps.navigation.live.map.voice.translator.R;
import com.elranix.gps.navigation.live.map.voice.translator.configurations.AppUtils;
import com.elranix.gps.navigation.live.map.voice.translator.configurations.TranslateTask;

public class TranslationListener implements TranslateTask.Listener {

    private final VoiceTranslatorActivity activity;

    public TranslationListener(VoiceTranslatorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTranslated(String text) {
        activity.readyToTranslate = true;
        activity.progressBar.setVisibility(View.GONE);
        activity.translateImage.setVisibility(View.VISIBLE);
        activity.resultText.setText(text);

        // The empty result is still written to resultText, so the previous text is cleared before
        // the retry toast shows.
        if (text.equals("")) {
            AppUtils.showToast(
                    activity.activity,
                    activity.getString(R.string.try_again)
            );
        }
    }
}
