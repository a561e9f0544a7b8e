/*
 * Shows a three-column grid of emergency entries taken from AppConfig.emergencyItems, plus a
 * native ad slot and a back button. onCreate builds the view, logs a launch event, requests the ad
 * and wires the grid. The inner adapter reads the shared list by position both when binding and on
 * clicks, so the list must stay unchanged while the screen is shown. The lifecycle and back
 * methods keep AppState.emergencyAdVisible true only while this screen is in front.
 */
package com.elranix.gps.navigation.live.map.voice.translator.route_screens;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elranix.gps.navigation.live.map.voice.translator.R;
import com.elranix.gps.navigation.live.map.voice.translator.configurations.AppConfig;
import app.speech.AppUtils;
import com.elranix.gps.navigation.live.map.voice.translator.configurations.EmergencyItem;

import config.AppState;

import base.BaseActivity;

import app.ads.controller.CtaStyle;

public class EmergencyActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.route_activity_emergency);

        // Initialize Toolbar
        setupToolbar();
        AppUtils.logAnalyticsEvent(context, "Street_view_screen_launch");
        // Initialize Ads
        loadBannerAd();

        findViewById(R.id.iv_back).setOnClickListener(this::onBackClick);

        /*
         * Initialize RecyclerView with a grid that has span size 1 for
         * normal items and span size 3 for every 7th item.
         */
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        // Three spans per row. The lookup below gives every seventh item the whole row: (position
        // + 1) % 7 == 0 holds for positions 6, 13 and 20. So positions 0-2 and 3-5 fill two rows
        // of three, position 6 takes a row alone, and the pattern repeats from 7.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3, RecyclerView.VERTICAL, false);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return (position + 1) % 7 == 0 ? 3 : 1;
            }
        });

        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(new EmergencyAdapter());
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cleared when the screen leaves the foreground, so the shared flag is not left true while
        // another screen is shown.
        AppState.emergencyAdVisible = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The banner shows again with the screen, so the flag cleared in onPause is set again.
        AppState.emergencyAdVisible = true;
    }

    @Override
    public void handleBackPressed() {
        AppUtils.logAnalyticsEvent(context, "Street_view_screen_backpress");
        // Cleared before finish() so the flag is already false before onPause runs for the closing
        // screen.
        AppState.emergencyAdVisible = false;
        finish();
    }


    /********************************** Banner Ad **********************************/

    private void loadBannerAd() {
        // Set before showAd so the flag is true from first creation, not only after onResume. The
        // slot uses the emergency native switch from AppState and the shared COMMON_NATIVE_KEY
        // key.
        AppState.emergencyAdVisible = true;
        showAd(AppState.INSTANCE.getEmergencyNativeEnable(), (LinearLayout) findViewById(R.id.adLayout), "Emergency", "COMMON_NATIVE_KEY", CtaStyle.LARGE_BOTTOM_CTA, false);
    }


    /********************************** Toolbar & Back Click **********************************/

    private void setupToolbar() {
        // Failures while setting the toolbar are swallowed, so the screen still opens without one.
        try {
            setToolbar((Toolbar) findViewById(R.id.toolbar));

        } catch (Exception ignored) {
        }
    }

    private void onBackClick(View view) {
        handleBackPressed();
    }


    /********************************** Recycler View Adapter Classes **********************************/
    /*
     * Adapter class for emergency items.
     */

    public class EmergencyAdapter extends RecyclerView.Adapter<EmergencyAdapter.EmergencyViewHolder> {

        @Override
        public EmergencyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            return new EmergencyViewHolder(LayoutInflater.from(context)
                    .inflate(R.layout.emergency_row_item, viewGroup, false));
        }

        public void bindItem(EmergencyViewHolder holder, int position) {
            // The position indexes AppConfig.emergencyItems directly, and getItemCount returns
            // that list's size, so positions stay in range while the list is unchanged.
            EmergencyItem item = AppConfig.emergencyItems.get(position);
            holder.nameView.setText(context.getString(item.nameRes));
            requestManager.load(item.iconRes)
                    .into(holder.iconView);
        }

        @Override
        public void onBindViewHolder(EmergencyViewHolder holder, int position) {
            bindItem(holder, position);
        }

        @Override
        public int getItemCount() {
            return AppConfig.emergencyItems.size();
        }


    /********************************** View Holder Class for Recycler View Adapter Classes **********************************/
        public class EmergencyViewHolder extends RecyclerView.ViewHolder {
            public final ImageView iconView;
            public final TextView nameView;

            public EmergencyViewHolder(View itemView) {
                super(itemView);
                iconView = itemView.findViewById(R.id.iv_emergency_icon);
                nameView = itemView.findViewById(R.id.tv_emergency_name);
                // Only the row's layout_near view takes clicks, not the whole item view.
                itemView.findViewById(R.id.layout_near)
                        .setOnClickListener(this::onItemClick);
            }

            // Handle item click.
            public final void onItemClick(View v) {
                // Offline taps only show a toast. Online taps show a dialog with the tapped item's
                // name, looked up again by the holder's current adapter position.
                if (internetController.isOnline()) {
                    AppUtils.showMessageDialog(context, getString(AppConfig.emergencyItems.get(getAdapterPosition()).nameRes));
                } else {
                    AppUtils.showToast(context, getString(R.string.please_check_internet));
                }
            }
        }
    }
}
