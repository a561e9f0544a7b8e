/*
 * Shows either saved areas or saved bookmarks in one RecyclerView, chosen by the "isForArea" extra
 * read in onCreate. onCreate builds an AreaStorage, then loadAreas or loadBookmarks fills areaList
 * or bookmarkList, which the two inner adapters read by position without keeping a copy. Rows are
 * deleted one at a time from the row holders, or all at once through a confirmation dialog; each
 * path removes the data from both the store and the in-memory list. Opening an area launches
 * AreaCalculatorActivity through resultLauncher, and a RESULT_OK return reloads the areas from the
 * store.
 */
package com.elranix.gps.navigation.live.map.voice.translator.route_screens;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elranix.gps.navigation.live.map.voice.translator.R;
import com.elranix.gps.navigation.live.map.voice.translator.configurations.AreaStorage;
import com.elranix.gps.navigation.live.map.voice.translator.configurations.AppConfig;
import app.speech.AppUtils;
import com.elranix.gps.navigation.live.map.voice.translator.configurations.SavedArea;
import com.elranix.gps.navigation.live.map.voice.translator.configurations.SavedBookmark;
import com.elranix.gps.navigation.live.map.voice.translator.ui.activities.area.AreaCalculatorActivity;

import app.area.RouteUtils;

import java.util.List;

import app.ads.controller.CtaStyle;
import base.BaseActivity;
import config.AppState;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;

public class SavedDataActivity extends BaseActivity {

    /**
     * Filled by loadBookmarks and read by BookmarkAdapter, which casts each element to
     * SavedBookmark. It stays null in area mode, and onDeleteAllClicked and loadAd count null as
     * empty.
     */
    public List bookmarkList;
    /**
     * Filled by loadAreas and read by AreaAdapter, which casts each element to SavedArea. It stays
     * null in bookmark mode.
     */
    public List areaList;
    public AreaStorage dataStore;
    /**
     * Selects the list, title, dialog text and adapter. It stays false unless the launching intent
     * carries "isForArea" set to true.
     */
    public boolean isForArea = false;

    /**
     * Registered in a field initializer, so registration happens during construction, before the
     * activity starts, as the Activity Result API requires.
     */
    public final ActivityResultLauncher<Intent> resultLauncher =
            registerForActivityResult(
                    new ActivityResultContracts.StartActivityForResult(),
                    result -> {
                        onAreaResult(result);
                    });

    /**
     * Serves as the handler for the dialog's "No" button. The view parameter only matches the
     * listener shape, and any exception thrown by dismiss is swallowed.
     */
    public static void dismissDialog(AlertDialog dialog, View view) {
        try {
            dialog.dismiss();
        } catch (Exception e) {
        }
    }

    private void onBackClicked(View view) {
        handleBack();
    }

    /**
     * The analytics event is logged on every tap. A null or empty list for the current mode only
     * shows a toast; otherwise the confirmation dialog decides whether anything is deleted.
     */
    private void onDeleteAllClicked(View view) {
        AppUtils.logAnalyticsEvent(mContext, "Area_history_delete_all");
        if (this.isForArea) {
            List list = this.areaList;
            if (list == null || list.size() <= 0) {
                AppUtils.showToast(mContext, getString(R.string.no_data_to_delete));
            } else {
                showDeleteAllDialog();
            }
        } else {
            List bookmarkRows = this.bookmarkList;
            if (bookmarkRows == null || bookmarkRows.size() <= 0) {
                AppUtils.showToast(mContext, getString(R.string.no_data_to_delete));
            } else {
                showDeleteAllDialog();
            }
        }
    }

    /**
     * Returns without showing an ad only when both lists are null or empty. The loaders call it
     * only after a non-empty read.
     */
    private void loadAd() {
        List list;
        List bookmarkRows = this.bookmarkList;
        if ((bookmarkRows == null || bookmarkRows.isEmpty()) && ((list = this.areaList) == null || list.isEmpty())) {
            return;
        }
        showAd(AppState.INSTANCE.getHistoryNativeEnable(), (LinearLayout) findViewById(R.id.adFrame_container), "History", "COMMON_NATIVE_KEY", CtaStyle.SMALL_BOTTOM_CTA, true);
    }

    /**
     * Creates the dialog before wiring the buttons, because both click lambdas capture it. The
     * delete button leads to confirmDeleteAll and the no button to dismissDialog.
     */
    public final void showDeleteAllDialog() {
        View dialogView = LayoutInflater.from(this.mContext).inflate(R.layout.dialog_delete_all, null, false);
        if (this.isForArea) {
            ((TextView) dialogView.findViewById(R.id.tv_info)).setText(getString(R.string.do_you_want_to_delete_all_area));
        } else {
            ((TextView) dialogView.findViewById(R.id.tv_info)).setText(getString(R.string.do_you_want_to_delete_all_bookmark));
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this.mContext, R.style.DialogTheme);
        builder.setView(dialogView);
        builder.setCancelable(true);
        AlertDialog dialog = builder.create();
        dialogView.findViewById(R.id.btn_delete_all).setOnClickListener(v -> confirmDeleteAll(dialog, v));
        dialogView.findViewById(R.id.btn_no).setOnClickListener(v -> dismissDialog(dialog, v));
        dialog.show();
    }

    /**
     * Dismisses the dialog, then clears the current mode's list and its stored rows, and shows the
     * empty message. If dataStore is null, nothing is cleared and the screen stays as it was. An
     * exception partway through is swallowed and leaves whatever was already done.
     */
    public final void confirmDeleteAll(AlertDialog dialog, View view) {
        try {
            dialog.dismiss();
            if (this.dataStore != null) {
                if (this.isForArea) {
                    this.areaList.clear();
                    this.dataStore.deleteAllAreas();
                } else {
                    this.bookmarkList.clear();
                    this.dataStore.deleteAllBookmarks();
                }
                // Setting a null adapter removes the rows at once.
                findViewById(R.id.tv_not_found).setVisibility(View.VISIBLE);
                ((RecyclerView) findViewById(R.id.recycler_view)).setAdapter(null);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Any result but RESULT_OK leaves the list as it is. Only areas reload,
     * since only area rows launch through resultLauncher.
     */
    public final void onAreaResult(ActivityResult result) {
        if (result.getResultCode() == RESULT_OK) {
            loadAreas();
        }
    }

    /**
     * Order matters here. The layout must be set before any findViewById, and isForArea must be
     * read before the load call picks a mode.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saved_data);
        AppUtils.logAnalyticsEvent(mContext, "Area_history_screen_launch");
        findViewById(R.id.iv_back).setOnClickListener(this::onBackClicked);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            this.isForArea = bundle.getBoolean("isForArea", false);
        }
        // Remote config is loaded here only when AppConfig.remoteConfig is null or equal to an
        // empty string.
        if (AppConfig.remoteConfig == null || AppConfig.remoteConfig.equals("")) {
            AppUtils.loadRemoteConfig();
        }
        // Must be built before loadAreas or loadBookmarks, which read from it without a null
        // check.
        this.dataStore = new AreaStorage(this.mContext);
        findViewById(R.id.delete_layout).setOnClickListener(this::onDeleteAllClicked);
        if (this.isForArea) {
            loadAreas();
        } else {
            loadBookmarks();
        }
    }

    /**
     * Reads the store afresh on every call and replaces areaList, so a reload after the calculator
     * returns shows what the store now holds. An empty or null result shows the not-found text,
     * hides the ad container and returns without setting any adapter. Otherwise it sets the title,
     * shows the ad and attaches a new AreaAdapter.
     */
    public final void loadAreas() {
        List savedAreas = this.dataStore.getAreas();
        this.areaList = savedAreas;
        ((TextView) findViewById(R.id.tv)).setText(getString(R.string.area_history));
        if (savedAreas == null || savedAreas.size() <= 0) {
            findViewById(R.id.tv_not_found).setVisibility(View.VISIBLE);
            findViewById(R.id.adFrame_container).setVisibility(View.GONE);
            return;
        }
        loadAd();
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this.mContext));
        recyclerView.setAdapter(new AreaAdapter());
    }

    /**
     * Follows the same path as loadAreas for bookmarks, but leaves the title text as the layout
     * sets it.
     */
    public final void loadBookmarks() {
        List savedBookmarks = this.dataStore.getBookmarks();
        this.bookmarkList = savedBookmarks;
        if (savedBookmarks == null || savedBookmarks.size() <= 0) {
            findViewById(R.id.tv_not_found).setVisibility(View.VISIBLE);
            findViewById(R.id.adFrame_container).setVisibility(View.GONE);
            return;
        }
        loadAd();
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this.mContext));
        recyclerView.setAdapter(new BookmarkAdapter());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void handleBack() {
        AppUtils.logAnalyticsEvent(mContext, "Area_history_screen_backpress");
        finish();
    }

    /**
     * Holds no data of its own. The item count and each bound row come straight from the
     * activity's current areaList.
     */
    public class AreaAdapter extends RecyclerView.Adapter {
        public AreaAdapter() {
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new AreaViewHolder(LayoutInflater.from(SavedDataActivity.this.mContext).inflate(R.layout.saved_area_row_item, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            AreaViewHolder areaViewHolder = (AreaViewHolder) holder;
            SavedArea area = (SavedArea) SavedDataActivity.this.areaList.get(position);
            areaViewHolder.areaInfoView.setText(area.areaInfo);
            areaViewHolder.areaView.setText(area.area);
            areaViewHolder.dateTimeView.setText(area.dateTime);
        }

        @Override
        public int getItemCount() {
            return SavedDataActivity.this.areaList.size();
        }

        /**
         * Both the area view and the map layout open the area in the calculator; the delete layout
         * removes the row.
         */
        public class AreaViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            public final TextView areaInfoView;
            public final TextView areaView;
            public final TextView dateTimeView;

            public AreaViewHolder(View view) {
                super(view);
                this.areaInfoView = view.findViewById(R.id.tvAreaInfo);
                this.dateTimeView = view.findViewById(R.id.tvDateTime);
                this.areaView = view.findViewById(R.id.tvArea);
                view.findViewById(R.id.delete_layout).setOnClickListener(this);
                view.findViewById(R.id.area_view).setOnClickListener(this);
                view.findViewById(R.id.map_layout).setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                int id = v.getId();
                if (id == R.id.area_view || id == R.id.map_layout) {
                    // Hands the selected row's model over through RouteUtils before the launch,
                    // and marks the intent with "isFromHistory".
                    RouteUtils.INSTANCE.setSelectedArea(((SavedArea) SavedDataActivity.this.areaList.get(getAdapterPosition())).model);
                    SavedDataActivity.this.resultLauncher.launch(new Intent(SavedDataActivity.this.mContext, AreaCalculatorActivity.class).putExtra("isFromHistory", true));
                } else if (id == R.id.delete_layout) {
                    try {
                        int adapterPosition = getAdapterPosition();
                        // Example: deleting row 2 of 5 checks row 3 first. If row 3 is a
                        // placeholder, it is removed before row 2, so index 2 still points at the
                        // chosen item for the deletions that follow.
                        int nextPosition = adapterPosition + 1;
                        // An ad placeholder row directly after the deleted item goes with it
                        if (nextPosition < SavedDataActivity.this.areaList.size() && ((SavedArea) SavedDataActivity.this.areaList.get(nextPosition)).areaInfo.equals("ad") && ((SavedArea) SavedDataActivity.this.areaList.get(nextPosition)).points == null) {
                            SavedDataActivity.this.areaList.remove(nextPosition);
                            AreaAdapter.this.notifyItemRemoved(nextPosition);
                        }
                        // The store deletion must come before the list removal, because the id is
                        // read from the list element at adapterPosition.
                        SavedDataActivity.this.dataStore.deleteArea(((SavedArea) SavedDataActivity.this.areaList.get(adapterPosition)).id);
                        SavedDataActivity.this.areaList.remove(adapterPosition);
                        AreaAdapter.this.notifyItemRemoved(adapterPosition);
                        // Only the not-found text is shown when the list empties; the adapter
                        // stays attached with zero rows.
                        if (SavedDataActivity.this.areaList.size() == 0) {
                            SavedDataActivity.this.findViewById(R.id.tv_not_found).setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                    }
                }
            }
        }
    }

    /**
     * Mirrors AreaAdapter for bookmarks and reads bookmarkList directly.
     */
    public class BookmarkAdapter extends RecyclerView.Adapter {
        public BookmarkAdapter() {
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new BookmarkViewHolder(LayoutInflater.from(SavedDataActivity.this.mContext).inflate(R.layout.saved_bookmark_row_item, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            BookmarkViewHolder bookmarkViewHolder = (BookmarkViewHolder) holder;
            SavedBookmark bookmark = (SavedBookmark) SavedDataActivity.this.bookmarkList.get(position);
            bookmarkViewHolder.locationInfoView.setText(bookmark.locationInfo);
            bookmarkViewHolder.dateTimeView.setText(bookmark.dateTime);
            bookmarkViewHolder.addressView.setText(bookmark.address);
            // %s renders the double with its default text form. For a latitude of 12.5, the row
            // shows the latitude label followed by ": 12.5".
            bookmarkViewHolder.latitudeView.setText(SavedDataActivity.this.getString(R.string.latitude) + String.format(": %s", new Object[]{Double.valueOf(bookmark.latitude)}));
            bookmarkViewHolder.longitudeView.setText(SavedDataActivity.this.getString(R.string.longitude) + String.format(": %s", new Object[]{Double.valueOf(bookmark.longitude)}));
        }

        @Override
        public int getItemCount() {
            return SavedDataActivity.this.bookmarkList.size();
        }

        public class BookmarkViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            public final TextView addressView;
            public final TextView dateTimeView;
            public final TextView latitudeView;
            public final TextView locationInfoView;
            public final TextView longitudeView;

            public BookmarkViewHolder(View view) {
                super(view);
                this.locationInfoView = view.findViewById(R.id.tvLocationInfo);
                this.dateTimeView = view.findViewById(R.id.tvDateTime);
                this.addressView = view.findViewById(R.id.tvAddress);
                this.latitudeView = view.findViewById(R.id.tvLatitude);
                this.longitudeView = view.findViewById(R.id.tvLongitude);
                view.findViewById(R.id.delete_layout).setOnClickListener(this);
                view.findViewById(R.id.share_layout).setOnClickListener(this);
                view.findViewById(R.id.map_layout).setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                int id = v.getId();
                if (id == R.id.map_layout) {
                    // This runs outside the try block, so an exception here is not caught.
                    // Navigation is requested by address, in "driving" mode.
                    AppUtils.openMapsNavigation(SavedDataActivity.this.mContext, ((SavedBookmark) SavedDataActivity.this.bookmarkList.get(getAdapterPosition())).address, "", "driving", false);
                    return;
                }
                try {
                    if (id == R.id.share_layout) {
                        SavedBookmark bookmark = (SavedBookmark) SavedDataActivity.this.bookmarkList.get(getAdapterPosition());
                        // The shared text is the address, a blank line, then the map link for the
                        // bookmark's coordinates, offered through a chooser with the app name as
                        // subject.
                        Intent sendIntent = new Intent("android.intent.action.SEND");
                        sendIntent.setType("text/plain");
                        sendIntent.putExtra("android.intent.extra.SUBJECT", SavedDataActivity.this.getString(R.string.app_name));
                        sendIntent.putExtra("android.intent.extra.TEXT", bookmark.address + "\n\n" + AppUtils.getMapLink(bookmark.latitude, bookmark.longitude));
                        SavedDataActivity savedDataActivity = SavedDataActivity.this;
                        savedDataActivity.startActivity(Intent.createChooser(sendIntent, savedDataActivity.getString(R.string.share_address_via)));
                    } else if (id == R.id.delete_layout) {
                        int adapterPosition = getAdapterPosition();
                        int nextPosition = adapterPosition + 1;
                        // An ad placeholder row directly after the deleted item goes with it
                        if (nextPosition < SavedDataActivity.this.bookmarkList.size() && ((SavedBookmark) SavedDataActivity.this.bookmarkList.get(nextPosition)).address.equals("ad") && ((SavedBookmark) SavedDataActivity.this.bookmarkList.get(nextPosition)).id == 0) {
                            SavedDataActivity.this.bookmarkList.remove(nextPosition);
                            BookmarkAdapter.this.notifyItemRemoved(nextPosition);
                        }
                        // As in the area holder, the id is read before the element is removed, and
                        // the next row is handled first so adapterPosition stays valid.
                        SavedDataActivity.this.dataStore.deleteBookmark(((SavedBookmark) SavedDataActivity.this.bookmarkList.get(adapterPosition)).id);
                        SavedDataActivity.this.bookmarkList.remove(adapterPosition);
                        BookmarkAdapter.this.notifyItemRemoved(adapterPosition);
                        if (SavedDataActivity.this.bookmarkList.size() == 0) {
                            SavedDataActivity.this.findViewById(R.id.tv_not_found).setVisibility(View.VISIBLE);
                        }
                    }
                } catch (Exception e) {
                }
            }
        }
    }
}
