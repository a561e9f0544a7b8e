package com.elranix.gps.navigation.live.map.voice.translator.ui.activities.translator;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewModelLazy;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.elranix.gps.navigation.live.map.voice.translator.R;
import com.elranix.gps.navigation.live.map.voice.translator.base.AppClass;
import com.elranix.gps.navigation.live.map.voice.translator.domain.models.TranslatorModel;

import app.ads.controller.BaseAdActivity;
import app.binding.TranslationHistoryBinding;
import app.listeners.DialogDismissListener;
import app.listeners.HistoryDeleteClickListener;
import app.location.ActivityCallback;
import app.location.ActivityScopeComponent;
import app.location.AppComponentImpl;
import app.speech.AppUtils;
import app.ui.HistoryAdapter;
import kotlin.Lazy;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.JvmClassMappingKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.flow.FlowKt;
import session.TranslatorSession;
import translator.HistoryListUpdater;
import translator.HistoryScreenCallback;
import translator.TranslationHistoryViewModel;

/**
 * The saved translations (translation_history), each with its flags, source text and date. A row
 * opens HistoryDetailActivity; its delete button and the delete-all action ask first.
 */
public class TranslationHistoryActivity extends BaseAdActivity {

    public HistoryAdapter adapter;
    public TranslationHistoryBinding binding;
    /**
     * Set once the native ad has been requested for a non-empty list, so it is requested only
     * once.
     */
    public boolean nativeAdRequested = false;
    public final Lazy<TranslationHistoryViewModel> viewModel = new ViewModelLazy<>(
            JvmClassMappingKt.getKotlinClass(TranslationHistoryViewModel.class),
            this::getViewModelStore,
            this::getDefaultViewModelProviderFactory,
            this::getDefaultViewModelCreationExtras
    );
    private boolean injected = false;

    public TranslationHistoryActivity() {
        addOnContextAvailableListener(new ActivityCallback(this, 14));
    }

    @Override
    public void injectDependencies() {
        // Guarded, so the listener firing again does not replace the adapter.
        if (!injected) {
            injected = true;
            super.injectDependencies();
            AppComponentImpl component = ((ActivityScopeComponent) getComponent()).parent;
            // Kind 2: translation-history rows.
            adapter = new HistoryAdapter((AppClass) component.module.appInstance, 2);
        }
    }

    /**
     * model null asks to delete every translation; otherwise that one. Yes goes to
     * HistoryDeleteClickListener, No only closes the dialog.
     */
    public void showDeleteDialog(TranslatorModel model, String message) {

        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(getString(model == null ? R.string.trans_delete_all : R.string.trans_delete));
        builder.setMessage(message);
        builder.setCancelable(true);
        final AlertDialog deleteDialog = builder.create();

        deleteDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.trans_delete), new HistoryDeleteClickListener(deleteDialog, model, this, 1));
        deleteDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.trans_cancel), new DialogDismissListener(1, deleteDialog));

        deleteDialog.show();
    }

    /**
     * "Delete" asks before deleting the row's translation; "ItemClick" opens it in
     * HistoryDetailActivity. Any other action does nothing.
     */
    public void onItemAction(String action, TranslatorModel item) {
        if (action.equals("Delete")) {
            showDeleteDialog(item, getString(R.string.delete_this_translation));
        } else if (action.equals("ItemClick")) {
            TranslatorSession.setSelectedTranslation(item);
            startActivity(new Intent(mContext, HistoryDetailActivity.class));
        }
    }

    // ─── Override Methods ──────────────────────────────────────────────────────

    @Override
    public void onCreate(Bundle bundle) {
        // The layout must be set before loadHistory, which binds the list.
        super.onCreate(bundle);
        binding = TranslationHistoryBinding.inflate(getLayoutInflater());
        setContentView(binding.root);

        binding.headerBinding.title.setText(getString(R.string.translation_history));
        AppUtils.INSTANCE.setOnClickAction(binding.headerBinding.image, new HistoryScreenCallback(this, 0));
        AppUtils.INSTANCE.setOnClickAction(binding.emptyText, new HistoryScreenCallback(this, 1));

        loadHistory();
    }

    @Override
    public void setUpScreen() {
        finish();
    }

    // ─── Helping Methods ──────────────────────────────────────────────────────

    /**
     * The list follows the table: HistoryListUpdater shows each new list, the empty notice or
     * the delete-all action, and the native ad once there are rows.
     */
    public final void loadHistory() {
        adapter.setHostScreen(this);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        binding.recyclerView.setAdapter(adapter);
        BuildersKt.launch(
                LifecycleOwnerKt.getLifecycleScope(this),
                EmptyCoroutineContext.INSTANCE,
                CoroutineStart.DEFAULT,
                (scope, continuation) -> FlowKt.collectLatest(
                        viewModel.getValue().getState(),
                        new HistoryListUpdater(binding, this),
                        continuation
                )
        );
    }
}
