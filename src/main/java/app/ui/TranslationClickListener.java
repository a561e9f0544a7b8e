/*
 * The click listener for translation history rows. On click it reads the holder's current
 * binding-adapter position and ignores negative values. Otherwise it takes the item at that
 * position from the adapter's current list as a TranslatorModel and passes it, with a label, to
 * onItemAction on the adapter's hostScreen cast to TranslationHistoryActivity. Kind 0 sends
 * "Delete" and any other kind sends "ItemClick". The position is read at click time, so a recycled
 * row reports the item it shows now.
 */
package app.ui;

import android.view.View;

import com.elranix.gps.navigation.live.map.voice.translator.domain.models.TranslatorModel;
import com.elranix.gps.navigation.live.map.voice.translator.ui.activities.translator.TranslationHistoryActivity;

public final class TranslationClickListener implements View.OnClickListener {

    // 0: delete, otherwise item click
    public final int kind;
    public final TranslationItemHolder holder;
    public final HistoryAdapter adapter;

    public TranslationClickListener(TranslationItemHolder holder, HistoryAdapter adapter, int kind) {
        this.kind = kind;
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        switch (this.kind) {
            case 0:
                // NO_POSITION (-1) means the row is no longer bound. Indexing getCurrentList with
                // it would throw, so the click is skipped.
                int position = this.holder.getBindingAdapterPosition();
                if (position >= 0) {
                    HistoryAdapter adapter = this.adapter;
                    TranslationHistoryActivity activity = (TranslationHistoryActivity) adapter.hostScreen;
                    // With a null hostScreen there is no activity to notify, so the click is dropped.
                    if (activity != null) {
                        activity.onItemAction("Delete", (TranslatorModel) adapter.getCurrentList().get(position));
                    }
                }
                return;
            // The row-root listener uses kind 1 and lands here, as does any kind other than 0.
            default:
                int itemPosition = this.holder.getBindingAdapterPosition();
                if (itemPosition >= 0) {
                    HistoryAdapter itemAdapter = this.adapter;
                    TranslationHistoryActivity historyActivity = (TranslationHistoryActivity) itemAdapter.hostScreen;
                    if (historyActivity != null) {
                        historyActivity.onItemAction("ItemClick", (TranslatorModel) itemAdapter.getCurrentList().get(itemPosition));
                    }
                }
                return;
        }
    }
}
