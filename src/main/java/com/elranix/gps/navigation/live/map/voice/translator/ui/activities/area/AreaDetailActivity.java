package com.elranix.gps.navigation.live.map.voice.translator.route_screens;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elranix.gps.navigation.live.map.voice.translator.R;
import com.elranix.gps.navigation.live.map.voice.translator.configurations.AppUtils;

import java.util.List;

import adtemplates.AdTemplateType;
import base.BaseActivity;
import utils.AdConfig;

/**
 * Shows an area summary and a per-item list passed in the "area" and "list" extras, and shares
 * both as plain text.
 */
public class AreaDetailActivity extends BaseActivity {
    public TextView areaText;
    public List areaList;

    private void onBackClicked(View v) {
        closeActivity();
    }

    public class AreaAdapter extends RecyclerView.Adapter {
        public List items;

        public AreaAdapter(List items) {
            this.items = items;
        }

        /**
         * Each item must be an AreaItem, or this cast throws.
         */
        public void bindItem(AreaAdapter.AreaViewHolder holder, int position) {
            com.elranix.gps.navigation.live.map.voice.translator.configurations.AreaItem item = (com.elranix.gps.navigation.live.map.voice.translator.configurations.AreaItem)this.items.get(position);
            holder.nameView.setText(item.name);
            holder.areaView.setText(item.area);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            this.bindItem((AreaAdapter.AreaViewHolder)holder, position);
        }

        @Override
        public int getItemCount() {
            return this.items.size();
        }

        @Override
        public AreaAdapter.AreaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView attaches the row itself.
            return new AreaAdapter.AreaViewHolder(LayoutInflater.from(AreaDetailActivity.this).inflate(R.layout.polyline_row_item, parent, false));
        }

        public static class AreaViewHolder extends RecyclerView.ViewHolder {
            public TextView nameView;
            public TextView areaView;

            public AreaViewHolder(View view) {
                super(view);
                this.nameView = (TextView)view.findViewById(R.id.tv_name);
                this.areaView = (TextView)view.findViewById(R.id.tv_area);
            }
        }
    }

    public final void shareArea(View v) {
        try {
            Intent shareIntent = new Intent("android.intent.action.SEND");
            shareIntent.setType("text/plain");
            shareIntent.putExtra("android.intent.extra.SUBJECT", this.getString(R.string.app_name));
            // The shared text is the trimmed summary, a blank line, then the formatted list.
            // areaList is non-null here because the share click is only wired when the list is
            // non-empty.
            shareIntent.putExtra("android.intent.extra.TEXT", this.areaText.getText().toString().trim() + "\n\n" + AppUtils.formatAreaText(this.areaList));
            this.startActivity(Intent.createChooser(shareIntent, this.getString(R.string.share_area_via)));
        } catch (Exception ignored) {}
    }

    @Override
    public void closeActivity() {
        this.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_area_detail);
        // Row items also use tv_area, but no rows exist yet, so this finds the activity's own
        // view.
        this.areaText = (TextView)this.findViewById(R.id.tv_area);
        this.findViewById(R.id.iv_back).setOnClickListener(this::onBackClicked);
        // The ad loads before extras are read, so it shows even on the not-found path.
        loadAd();
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            this.areaText.setText(bundle.getString("area"));
            // Null if the extra is missing; that case, like no extras at all, falls through to the
            // not-found view.
            this.areaList = bundle.getParcelableArrayList("list");
        }

        if (this.areaList != null && !this.areaList.isEmpty()) {
            // Share is only enabled with data to share.
            this.findViewById(R.id.share_layout).setOnClickListener(this::shareArea);
            RecyclerView recyclerView = (RecyclerView)this.findViewById(R.id.recycler_view);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            // The adapter holds the converted items, not the raw parcelable list.
            List items = AppUtils.toAreaItems(this.areaList);
            AreaDetailActivity.AreaAdapter adapter = new AreaAdapter(items);
            recyclerView.setAdapter(adapter);
        } else {
            this.findViewById(R.id.tv_not_found).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void refreshAds() {
        super.refreshAds();
        // Reloads into the same container after the base refresh.
        loadAd();
    }

    public final void loadAd() {
        LinearLayout adLayoutContainer = this.findViewById(R.id.adFrame_container);
        // AdConfig.showAreaDetailNative gates whether this screen shows the native ad.
        loadNativeAd(AdConfig.nativeAdId, adLayoutContainer, AdTemplateType.SMALL_BOTTOM_CTA, AdConfig.showAreaDetailNative, false, false);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
