// Out of the build (README): members of the other version's translation history screen (route_screens/TranslationHistoryActivity) that the joined TranslationHistoryActivity does through the main version's classes (HistoryAdapter, TranslationHistoryViewModel), kept here unchanged.
package com.elranix.gps.navigation.live.map.voice.translator.ui.activities.translator;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.elranix.gps.navigation.live.map.voice.translator.R;
import com.elranix.gps.navigation.live.map.voice.translator.configurations.AreaStorage;
import com.elranix.gps.navigation.live.map.voice.translator.configurations.AppConfig;
import com.elranix.gps.navigation.live.map.voice.translator.configurations.AppUtils;
import com.elranix.gps.navigation.live.map.voice.translator.configurations.NativeAdViewHolder;
import java.util.ArrayList;
import java.util.List;
import common.HistoryItem;
import common.AdConfig;
import base.BaseActivity;
import ads.AdTemplateType;

/**
 * Holds the history screen's shared state: historyList, which the adapter reads, one MediaPlayer,
 * the clipboard and storage handles, and playingPosition, which links the player to one row's
 * speaking flags. Row taps start or stop playback and set those flags, while onPause, deletion and
 * completion reset them.
 */
class OtherVersionMembers {
    /**
     * -1 means no row is playing. Otherwise it is the historyList index of the row whose speaking
     * flags may be set.
     */
    public int playingPosition = -1;

    /**
     * Builds a confirm dialog from dialog_delete_all. The buttons are wired after create() because
     * both handlers need the built dialog to dismiss it.
     */
    private void showDeleteAllDialog() {

        View deleteAllView = LayoutInflater.from(context).inflate(R.layout.dialog_delete_all, null, false);
        TextView infoText = deleteAllView.findViewById(R.id.tv_info);

        infoText.setText(getString(R.string.do_you_want_to_delete_all_history));

        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.DialogTheme);
        builder.setView(deleteAllView);
        // Back also closes the dialog, which has the same effect as the no button.
        builder.setCancelable(true);
        final AlertDialog deleteAllDialog = builder.create();

        // Only the delete button clears history; the no button just dismisses.
        deleteAllView.findViewById(R.id.btn_delete_all).setOnClickListener(view -> deleteAllHistory(deleteAllDialog, view));
        deleteAllView.findViewById(R.id.btn_no).setOnClickListener(view -> dismissDialog(deleteAllDialog, view));

        deleteAllDialog.show();
    }

    /**
     * The dialog is dismissed first so it closes even if the steps below throw. The list is
     * replaced and the adapter detached so the RecyclerView stops reading the old rows.
     * playingPosition is reset so later calls do not index into the empty list.
     */
    private void deleteAllHistory(AlertDialog deleteAllDialog, View view) {

        try {
            deleteAllDialog.dismiss();

            // Without storage nothing is cleared, so the list and screen stay as they were even
            // though the dialog has closed.
            if (areaStorage != null) {
                areaStorage.clearHistory();

                historyList = new ArrayList<>();
                findViewById(R.id.tv_not_found).setVisibility(View.VISIBLE);
                ((RecyclerView) findViewById(R.id.recycler_view)).setAdapter(null);

                playingPosition = -1;
                releasePlayer();
            }

        } catch (Exception unused) {
        }
    }

    /**
     * Static because it needs only the dialog passed in; any exception from dismiss is swallowed.
     */
    private static void dismissDialog(AlertDialog deleteAllDialog, View view) {
        try {
            deleteAllDialog.dismiss();
        } catch (Exception unused) {
        }
    }

    /**
     * textToShare must be non-null because equals runs outside the try. An empty string shows a toast
     * instead of a chooser, and if no app handles text/plain nothing is shown.
     */
    public final void shareText(String textToShare) {
        if (textToShare.equals("")) {
            AppUtils.showToast(context, getString(R.string.no_text_to_share));
            return;
        }
        try {
            // The action and extra strings are the values of Intent.ACTION_SEND, EXTRA_SUBJECT and
            // EXTRA_TEXT.
            Intent intent = new Intent("android.intent.action.SEND");
            intent.setType("text/plain");
            intent.putExtra("android.intent.extra.SUBJECT", "");
            intent.putExtra("android.intent.extra.TEXT", textToShare);
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                // createChooser shows the app picker every time instead of going straight to a
                // default app.
                context.startActivity(Intent.createChooser(intent, getString(R.string.share_via)));
            }
        } catch (Exception unused) {
        }
    }

    /**
     * The copied toast appears only when a clipboard service was obtained, and any exception shows
     * the failure toast.
     */
    public final void copyText(String textToCopy) {
        try {
            if (clipboardManager != null) {
                // "copyText" is only the clip's label; the copied content is textToCopy.
                clipboardManager.setPrimaryClip(ClipData.newPlainText("copyText", textToCopy));
                AppUtils.showToast(this, getString(R.string.text_copied));
            }
        } catch (Exception ex) {
            AppUtils.showToast(this, getString(R.string.failed_to_copy_text));
        }
    }

    // ─── Override Methods ──────────────────────────────────────────────────────

    @Override
    public void onCreate(Bundle bundle) {
        // The layout must be set before any findViewById. areaStorage must exist before
        // loadHistory, which reads it immediately.
        super.onCreate(bundle);
        setContentView(R.layout.activity_translation_history);

        // App data is loaded only while it is still null or empty, so a filled value is never
        // reloaded here.
        if (AppConfig.appData == null || AppConfig.appData.equals("")) {
            AppUtils.loadAppData();
        }

        LinearLayout ll_delete_layout = findViewById(R.id.delete_layout);

        areaStorage = new AreaStorage(context);

        // getSystemService can return null, and then copyText does nothing and shows no toast.
        clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);

        ll_delete_layout.setOnClickListener(this::onDeleteAllClick);

        loadHistory();

        // The delete-all control is hidden when there is nothing to delete.
        if (historyList == null || historyList.isEmpty()) {
            ll_delete_layout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Clears the playing row's flags so it does not come back showing a stop icon for audio
        // that was released. An index that no longer exists throws and is swallowed, and the
        // player is released either way.
        try {
            if (playingPosition != -1) {
                HistoryItem historyItem = (HistoryItem) historyList.get(playingPosition);
                historyItem.fromSpeaking = false;
                historyItem.toSpeaking = false;

                // playingPosition is reset only after the flags are cleared. If get throws, it
                // stays set, and releasePlayer below still runs.
                adapter.i(playingPosition);
                playingPosition = -1;
            }
        } catch (Exception e) {
        }

        releasePlayer();
    }

    /**
     * Both flags are cleared but playingPosition stays set. A later setPlayingItem or onPause
     * clears that row's flags again.
     */
    public final void onPlaybackCompleted(int i, MediaPlayer mediaPlayer) {
        try {
            // i is the value playingPosition had when playback ended. If that is -1, get throws
            // and the catch skips the update.
            HistoryItem historyItem = (HistoryItem) historyList.get(i);
            historyItem.toSpeaking = false;
            historyItem.fromSpeaking = false;
            adapter.i(i);
        } catch (Exception unused) {
        }
    }

    /**
     * prepareAsync() readies the stream off the main thread. Playback starts
     * from the prepared callback, and completion clears that row's speaking flags. Any failure,
     * such as an unreachable stream, shows a toast; the error listener returns false, so the
     * completion callback then clears the flags as well.
     */
    public final void prepareAndPlay(int i) {
        try {
            // The listener reads playingPosition when playback ends rather than capturing i, so it
            // clears whichever row is recorded as playing at that moment.
            mediaPlayer.setOnCompletionListener(mediaPlayer -> onPlaybackCompleted(playingPosition, mediaPlayer));
            // MediaPlayer::start fits OnPreparedListener's single player argument, so the prepared
            // player starts itself.
            mediaPlayer.setOnPreparedListener(MediaPlayer::start);
            mediaPlayer.setOnErrorListener((player, what, extra) -> {
                AppUtils.showToast(context, getString(R.string.try_again));
                return false;
            });
            // prepareAsync needs a data source already set, which startPlayback does first. With a
            // null player this call throws and the catch ends it.
            mediaPlayer.prepareAsync();
        } catch (Exception unused) {
        }
    }

    /**
     * Stops only while playing, then releases and nulls the field. After the first call the null
     * check makes repeat calls, such as onPause followed by onDestroy, do nothing.
     */
    public final void releasePlayer() {
        try {
            if (mediaPlayer != null) {
                // stop() is called only while playing, and release() frees the player from any
                // state.
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                mediaPlayer.release();
                mediaPlayer = null;
            }

        } catch (Exception e) {
        }
    }

    // ─── Helping Methods ──────────────────────────────────────────────────────

    public final void loadHistory() {
        // An empty or null history shows the not-found text, hides the ad frame and returns
        // without creating an adapter, so adapter stays null. The native ad loads only when there
        // are rows.
        historyList = areaStorage.getHistory();

        if (historyList == null || historyList.isEmpty()) {
            findViewById(R.id.tv_not_found).setVisibility(View.VISIBLE);
            // The ad frame is hidden, so an empty screen shows only the not-found text.
            findViewById(R.id.adFrame).setVisibility(View.GONE);
            return;
        }

        loadNativeAd();

        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        // LinearLayoutManager defaults to a vertical list.
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The adapter reads historyList directly, so each list change needs a matching adapter
        // call, as deleteItem makes.
        adapter = new HistoryAdapter();
        recyclerView.setAdapter(adapter);
    }

    // ─── Play Audio Methods ──────────────────────────────────────────────────────

    // Resets the row that was playing before when another row starts
    public final void setPlayingItem(int i) {
        // With no row playing, i is simply recorded. If another row was playing, its flags are
        // cleared first so only one row shows the stop icon. Tapping the same row again leaves
        // playingPosition unchanged.
        if (playingPosition == -1) {
            playingPosition = i;
        } else if (playingPosition != i) {
            // Example: row 2 is playing and row 5 is tapped. Row 2's flags clear and
            // playingPosition becomes 5.
            HistoryItem historyItem = (HistoryItem) historyList.get(playingPosition);
            historyItem.fromSpeaking = false;
            historyItem.toSpeaking = false;
            adapter.i(playingPosition);
            playingPosition = i;
        }
    }

    /**
     * The old player is released first, so at most one player exists. The data source is set on
     * the calling thread, and prepareAsync() readies it in the background.
     */
    public final void startPlayback(int i, String text, String audioPath) {
        try {
            releasePlayer();

            // The toast shows before the player is built, so it appears even if setDataSource then
            // throws.
            AppUtils.showToast(context, getString(R.string.preparing_please_wait));

            mediaPlayer = new MediaPlayer();
            // getSpeechUrl builds the stream URL from the text and the language code that the
            // speak handlers pass as audioPath. If setDataSource throws, the new unprepared player
            // stays in the field until the next releasePlayer frees it.
            mediaPlayer.setDataSource(context, Uri.parse(AppUtils.getSpeechUrl(text, audioPath)));

            // Prepare off the main thread; playback starts once prepared
            prepareAndPlay(i);

        } catch (Exception unused) {
        }
    }

    // ─── RecyclerView Adapter ──────────────────────────────────────────────────────

    public class HistoryAdapter extends RecyclerView.Adapter {

        @Override
        public int getItemCount() {
            // historyList must be non-null while this adapter is attached.
            return historyList.size();
        }

        /**
         * One history row. The speak icons and flags are set in onBindViewHolder, and every
         * button's handler is wired once in the constructor.
         */
        public class HistoryViewHolder extends RecyclerView.ViewHolder {

            public final ImageView ivFromSpeak;
            public final ImageView ivFromFlag;
            public final ImageView ivToSpeak;
            public final ImageView ivToFlag;
            public final TextView tvDateTime;
            public final TextView tvSource, tvResult;

            public HistoryViewHolder(View itemView) {
                super(itemView);

                // Each view is looked up once per holder, not on every bind.
                tvDateTime = itemView.findViewById(R.id.tv_date_time);
                ivFromFlag = itemView.findViewById(R.id.iv_from_flag);
                ivFromSpeak = itemView.findViewById(R.id.iv_from_speak);
                tvSource = itemView.findViewById(R.id.tv_history_source);
                ivToFlag = itemView.findViewById(R.id.iv_to_flag);
                ivToSpeak = itemView.findViewById(R.id.iv_to_speak);
                tvResult = itemView.findViewById(R.id.tv_history_result);

                // Listeners are attached once per holder, so each handler looks up its row when
                // clicked rather than when bound.
                itemView.findViewById(R.id.iv_from_copy).setOnClickListener(this::copySource);
                itemView.findViewById(R.id.iv_from_speak).setOnClickListener(this::speakSource);
                itemView.findViewById(R.id.iv_from_share).setOnClickListener(this::shareSource);
                itemView.findViewById(R.id.iv_to_copy).setOnClickListener(this::copyTarget);
                itemView.findViewById(R.id.iv_to_speak).setOnClickListener(this::speakTarget);
                itemView.findViewById(R.id.iv_to_share).setOnClickListener(this::shareTarget);
                itemView.findViewById(R.id.iv_delete).setOnClickListener(this::deleteItem);
            }

            private void copySource(View view) {
                int pos = t();
                // A row whose removal is still animating has no position (-1).
                if (pos < 0) return;
                // The upper bound is checked here too, and an index at or past the current size
                // does nothing.
                if (historyList != null && pos < historyList.size()) {
                    String sourceText = ((HistoryItem) historyList.get(pos)).sourceText;
                    copyText(sourceText);
                }
            }

            /**
             * Unlike the other handlers, there is no early return for pos < 0. A -1 makes get
             * throw, and the catch ends the tap quietly.
             */
            public final void speakSource(View view) {
                try {
                    int pos = t();
                    if (historyList == null || pos >= historyList.size()) return;

                    HistoryItem historyItem = (HistoryItem) historyList.get(pos);

                    // The message is the string with the language name appended directly after it.
                    if (!historyItem.fromSpeakAvailable) {
                        AppUtils.showToast(context, getString(R.string.voice_output_not_available) + historyItem.fromLanguageName);
                        return;
                    }

                    // An offline tap changes no flags and shows only the internet toast.
                    if (networkHelper.isConnected()) {
                        // A second tap on a playing source side stops it: the flag clears and the
                        // player is released. setPlayingItem then leaves playingPosition on this
                        // row.
                        if (historyItem.fromSpeaking) {
                            historyItem.fromSpeaking = false;
                            HistoryAdapter.this.i(pos);
                            releasePlayer();
                        } else {
                            // Starting one side clears the other side's flag, so a row never shows
                            // two stop icons.
                            historyItem.toSpeaking = false;
                            historyItem.fromSpeaking = true;
                            HistoryAdapter.this.i(pos);
                            // fromLanguageCode goes in as audioPath, together with sourceText, to
                            // build the speech URL.
                            startPlayback(pos, historyItem.sourceText, historyItem.fromLanguageCode);
                        }
                        // Runs after both the start and stop branches, so a previously playing row
                        // is reset even when this tap stops playback.
                        setPlayingItem(pos);
                    } else {
                        AppUtils.showToast(context, getString(R.string.please_check_internet));
                    }
                } catch (Exception unused) {
                }
            }

            /**
             * Same guards as copySource; only the action differs.
             */
            public final void shareSource(View view) {
                int pos = t();
                if (pos < 0) return;
                if (historyList != null && pos < historyList.size()) {
                    String sourceText = ((HistoryItem) historyList.get(pos)).sourceText;
                    shareText(sourceText);
                }
            }

            /**
             * resultText is the translated side of the row.
             */
            public final void copyTarget(View view) {
                int pos = t();
                if (pos < 0) return;
                if (historyList != null && pos < historyList.size()) {
                    String targetText = ((HistoryItem) historyList.get(pos)).resultText;
                    copyText(targetText);
                }
            }

            /**
             * Mirrors speakSource for the result side: toSpeaking is toggled, fromSpeaking is
             * cleared, and resultText is played with toLanguageCode.
             */
            public final void speakTarget(View view) {
                int pos = t();
                if (pos < 0) return;
                if (historyList == null || pos >= historyList.size()) return;

                HistoryItem historyItem = (HistoryItem) historyList.get(pos);

                if (historyItem.toSpeakAvailable) {
                    if (networkHelper.isConnected()) {
                        if (historyItem.toSpeaking) {
                            historyItem.toSpeaking = false;
                            HistoryAdapter.this.i(pos);
                            releasePlayer();
                        } else {
                            historyItem.toSpeaking = true;
                            historyItem.fromSpeaking = false;
                            HistoryAdapter.this.i(pos);
                            startPlayback(pos, historyItem.resultText, historyItem.toLanguageCode);
                        }
                        setPlayingItem(pos);
                    } else {
                        AppUtils.showToast(context, getString(R.string.please_check_internet));
                    }
                } else {
                    AppUtils.showToast(context, getString(R.string.voice_output_not_available) + historyItem.toLanguageName);
                }
            }

            public final void shareTarget(View view) {
                int pos = t();
                if (pos < 0) return;
                if (historyList != null && pos < historyList.size()) {
                    String targetText = ((HistoryItem) historyList.get(pos)).resultText;
                    shareText(targetText);
                }
            }

            /**
             * Removes the row from storage, the list and the adapter, plus the ad row right after
             * it, and keeps playingPosition on the same item. Example: rows 0 to 4, row 4 playing,
             * row 1 deleted with an ad at 2. The ad goes first (4 becomes 3), then row 1 goes (3
             * becomes 2).
             */
            public final void deleteItem(View view) {
                try {
                    int pos = t();
                    if (pos < 0) return;
                    // Without storage the tap does nothing, so the list never drops a row that
                    // stays saved.
                    if (areaStorage == null) return;

                    if (historyList != null && pos < historyList.size()) {

                        // Deleting the row that is playing stops its audio and clears
                        // playingPosition, so nothing later touches a removed index.
                        if (playingPosition == pos) {
                            playingPosition = -1;
                            releasePlayer();
                        }

                        // Drop the ad row that follows the deleted item
                        int p = pos + 1;
                        if (p < historyList.size()) {
                            HistoryItem historyItem = (HistoryItem) historyList.get(p);
                            // Ad rows carry "ad" as both language names. A null fromLanguageName
                            // throws here, and the catch stops the delete before storage or the
                            // list change, though a playing row's audio may already be stopped.
                            if (historyItem.fromLanguageName.equals("ad") && historyItem.toLanguageName.equals("ad")) {
                                historyList.remove(p);
                                adapter.n(p);
                                if (p < playingPosition) playingPosition--;
                            }
                        }

                        // This reads the id after the ad removal, which is still correct because
                        // only indices above pos have changed.
                        areaStorage.deleteHistory(((HistoryItem) historyList.get(pos)).id);

                        historyList.remove(pos);
                        adapter.n(pos);
                        // The playing row moves up with the rows removed above it.
                        if (pos < playingPosition) playingPosition--;

                        // When the last row goes, the not-found text shows and the adapter stays
                        // attached with no rows.
                        if (historyList.size() == 0)
                            findViewById(R.id.tv_not_found).setVisibility(View.VISIBLE);
                    }
                } catch (Exception unused) {
                }
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            // View type 0 is a history row, and any other type is an ad row.
            if (viewType == 0) {
                // Rows are inflated against the parent but not attached (false), since
                // RecyclerView attaches them itself.
                return new HistoryViewHolder(LayoutInflater.from(context).inflate(R.layout.translation_history_row_item, viewGroup, false));
            }
            return new NativeAdViewHolder(LayoutInflater.from(context).inflate(R.layout.native_ad_row_item, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
            // A holder that is not a history row fails the cast and is skipped by the catch.
            try {
                HistoryViewHolder historyViewHolder = (HistoryViewHolder) holder;
                HistoryItem historyItem = (HistoryItem) historyList.get(i);

                historyViewHolder.tvDateTime.setText(historyItem.dateTime);

                historyViewHolder.tvSource.setText(historyItem.sourceText);
                imageLoader.q(historyItem.fromFlag).F0(historyViewHolder.ivFromFlag);

                historyViewHolder.tvResult.setText(historyItem.resultText);
                imageLoader.q(historyItem.toFlag).F0(historyViewHolder.ivToFlag);

                // The stop icon takes priority over availability. An unavailable side shows speak,
                // dimmed to 0.3 alpha.
                if (historyItem.toSpeaking) {
                    historyViewHolder.ivToSpeak.setAlpha(1f);
                    imageLoader.q(R.drawable.ic_stop).F0(historyViewHolder.ivToSpeak);
                } else if (historyItem.toSpeakAvailable) {
                    historyViewHolder.ivToSpeak.setAlpha(1f);
                    imageLoader.q(R.drawable.ic_translator_speak).F0(historyViewHolder.ivToSpeak);
                } else {
                    historyViewHolder.ivToSpeak.setAlpha(0.3f);
                    imageLoader.q(R.drawable.ic_translator_speak).F0(historyViewHolder.ivToSpeak);
                }

                // The same three-way choice applies to the source side's icon.
                if (historyItem.fromSpeaking) {
                    historyViewHolder.ivFromSpeak.setAlpha(1f);
                    imageLoader.q(R.drawable.ic_stop).F0(historyViewHolder.ivFromSpeak);
                } else if (historyItem.fromSpeakAvailable) {
                    historyViewHolder.ivFromSpeak.setAlpha(1f);
                    imageLoader.q(R.drawable.ic_translator_speak).F0(historyViewHolder.ivFromSpeak);
                } else {
                    historyViewHolder.ivFromSpeak.setAlpha(0.3f);
                    imageLoader.q(R.drawable.ic_translator_speak).F0(historyViewHolder.ivFromSpeak);
                }

            } catch (Exception ex) {
            }
        }
    }
}
