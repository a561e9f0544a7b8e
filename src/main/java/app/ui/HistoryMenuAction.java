/*
 * The callback behind a history row's buttons, run through Function0. On invoke it reads the
 * holder's binding-adapter position and ignores the click when that position is negative.
 * Otherwise it takes the adapter's item at that position as an AreaModel and passes it, with a
 * label chosen by kind, to onItemAction on the adapter's hostScreen cast to HistoryActivity. Kind
 * 0 sends "Navigate", kind 1 sends "Share", and any other kind sends "Delete". It always returns
 * Unit.INSTANCE.
 */
package app.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import com.elranix.gps.navigation.live.map.voice.translator.domain.models.AreaModel;
import com.elranix.gps.navigation.live.map.voice.translator.ui.activities.HistoryActivity;

public final class HistoryMenuAction implements Function0<Object> {

    // 0: navigate, 1: share, otherwise delete
    public final int kind;
    public final HistoryItemHolder holder;
    public final HistoryAdapter adapter;

    public HistoryMenuAction(HistoryItemHolder holder, HistoryAdapter adapter, int kind) {
        this.kind = kind;
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public Object invoke() {
        switch (this.kind) {
            case 0: {
                // A negative position is RecyclerView's NO_POSITION (-1), for example while a
                // removed row animates out. Fetching the item then would be out of range, so the
                // click is skipped.
                int position = this.holder.getBindingAdapterPosition();
                if (position >= 0) {
                    HistoryAdapter adapter = this.adapter;
                    // The hostScreen is cast to HistoryActivity, and if it is null the click is
                    // dropped silently.
                    HistoryActivity activity = (HistoryActivity) adapter.hostScreen;
                    if (activity != null) {
                        activity.onItemAction("Navigate", (AreaModel) adapter.getItem(position));
                    }
                }
                return Unit.INSTANCE;
            }
            case 1: {
                int position = this.holder.getBindingAdapterPosition();
                if (position >= 0) {
                    HistoryAdapter adapter = this.adapter;
                    // If hostScreen holds anything other than a HistoryActivity, this cast throws
                    // ClassCastException.
                    HistoryActivity activity = (HistoryActivity) adapter.hostScreen;
                    if (activity != null) {
                        activity.onItemAction("Share", (AreaModel) adapter.getItem(position));
                    }
                }
                return Unit.INSTANCE;
            }
            // Kind 2, as wired by the history holder, and any other kind send "Delete".
            default: {
                int position = this.holder.getBindingAdapterPosition();
                if (position >= 0) {
                    HistoryAdapter adapter = this.adapter;
                    HistoryActivity activity = (HistoryActivity) adapter.hostScreen;
                    if (activity != null) {
                        activity.onItemAction("Delete", (AreaModel) adapter.getItem(position));
                    }
                }
                return Unit.INSTANCE;
            }
        }
    }
}
