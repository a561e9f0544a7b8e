package app.listeners;

import android.content.DialogInterface;

import app.area.AreaClearEvent;
import app.area.AreaDeleteEvent;
import app.area.AreaViewModel;
import androidx.appcompat.app.AlertDialog;
import app.ads.controller.BaseAdActivity;
import translator.TranslationClearEvent;
import translator.TranslationDeleteEvent;
import translator.TranslationHistoryViewModel;

import com.elranix.gps.navigation.live.map.voice.translator.domain.models.AreaModel;
import com.elranix.gps.navigation.live.map.voice.translator.domain.models.TranslatorModel;
import com.elranix.gps.navigation.live.map.voice.translator.ui.activities.HistoryActivity;
import com.elranix.gps.navigation.live.map.voice.translator.ui.activities.translator.TranslationHistoryActivity;

/**
 * Confirms a delete in either history screen. Mode 0 expects a HistoryActivity and any other mode
 * a TranslationHistoryActivity, or the cast throws.
 */
public final class HistoryDeleteClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final AlertDialog dialog;
    public final Object model;
    public final BaseAdActivity activity;


    public HistoryDeleteClickListener(AlertDialog dialog, Object model,
                                         BaseAdActivity activity, int mode) {
        this.mode = mode;
        this.dialog = dialog;
        this.model = model;
        this.activity = activity;
    }

    @Override
    public final void onClick( DialogInterface dialog, int id) {

        BaseAdActivity a = activity;
        Object m = model;
        var d = this.dialog;

        switch (mode) {
            case 0:
                d.dismiss();
                d.dismiss();
                // A non-null model deletes that area by id. Null sends a clear event carrying the
                // activity's isBookmark flag.
                if (m != null) {
                    ((AreaViewModel) ((HistoryActivity)a).getAreaHistoryViewModel()).handleEvent(new AreaDeleteEvent(((AreaModel)m).getId()));
                } else {
                    ((AreaViewModel) ((HistoryActivity)a).getAreaHistoryViewModel()).handleEvent(new AreaClearEvent(((HistoryActivity)a).isBookmark()));
                }
                return;
            default:
                d.dismiss();
                d.dismiss();
                // Same rule for translations: a model deletes one entry by id, and null sends the
                // clear event.
                if (m != null) {
                    ((TranslationHistoryViewModel) ((TranslationHistoryActivity)a).viewModel.getValue()).onEvent(new TranslationDeleteEvent(((TranslatorModel)m).getId()));
                } else {
                    ((TranslationHistoryViewModel) ((TranslationHistoryActivity)a).viewModel.getValue()).onEvent(TranslationClearEvent.INSTANCE);
                }
        }
    }
}
