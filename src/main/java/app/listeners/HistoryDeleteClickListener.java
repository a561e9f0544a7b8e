/*
 * Confirms a delete or clear request on one of two history screens: mode 0 targets
 * HistoryActivity's area history, and any other mode targets TranslationHistoryActivity's
 * translation history. A non-null model deletes that one entry by its id, and a null model clears
 * the list. The stored confirmation dialog is dismissed before the event goes to the screen's view
 * model.
 */
package app.listeners;

import android.content.DialogInterface;

import app.area.AreaClearEvent;
import app.area.AreaDeleteEvent;
import androidx.appcompat.app.AlertDialog;
import app.ads.controller.BaseAdActivity;
import translator.TranslationClearEvent;
import translator.TranslationDeleteEvent;

import com.elranix.gps.navigation.live.map.voice.translator.domain.models.AreaModel;
import com.elranix.gps.navigation.live.map.voice.translator.domain.models.TranslatorModel;
import com.elranix.gps.navigation.live.map.voice.translator.ui.activities.HistoryActivity;
import com.elranix.gps.navigation.live.map.voice.translator.ui.activities.translator.TranslationHistoryActivity;

public final class HistoryDeleteClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final AlertDialog dialog;
    public final Object model;
    public final BaseAdActivity activity;


    /**
     * activity must be a HistoryActivity when mode is 0 and a TranslationHistoryActivity
     * otherwise, and model must be a matching AreaModel or TranslatorModel, or null; any mismatch
     * throws ClassCastException on click.
     */
    public HistoryDeleteClickListener(AlertDialog dialog, Object model,
                                         BaseAdActivity activity, int mode) {
        this.mode = mode;
        this.dialog = dialog;
        this.model = model;
        this.activity = activity;
    }

    @Override
    public final void onClick( DialogInterface dialog, int id) {

        switch (mode) {
            case 0:
                this.dialog.dismiss();
                this.dialog.dismiss();
                // Clearing passes the activity's current isBookmark flag into AreaClearEvent,
                // while the translation branch below has no such flag and sends the shared
                // TranslationClearEvent.INSTANCE.
                if (model != null) {
                    ((HistoryActivity)activity).getAreaHistoryViewModel().handleEvent(new AreaDeleteEvent(((AreaModel)model).getId()));
                } else {
                    ((HistoryActivity)activity).getAreaHistoryViewModel().handleEvent(new AreaClearEvent(((HistoryActivity)activity).isBookmark()));
                }
                return;
            default:
                this.dialog.dismiss();
                this.dialog.dismiss();
                if (model != null) {
                    ((TranslationHistoryActivity)activity).viewModel.getValue().onEvent(new TranslationDeleteEvent(((TranslatorModel)model).getId()));
                } else {
                    ((TranslationHistoryActivity)activity).viewModel.getValue().onEvent(TranslationClearEvent.INSTANCE);
                }
        }
    }
}
