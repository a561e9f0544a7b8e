/*
 * Screen that shows a measured area's text and its outline points, both passed in intent extras
 * ("area" and "list"). It turns consecutive points into per-side length rows for a RecyclerView. A
 * share button sends the area text together with a segment report built by RouteUtils. A native ad
 * is placed in the ad container, and back or setUpScreen closes the screen.
 */
package com.elranix.gps.navigation.live.map.voice.translator.ui.activities.area;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elranix.gps.navigation.live.map.voice.translator.R;
import com.elranix.gps.navigation.live.map.voice.translator.domain.models.AreaModel;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

import app.ads.controller.BaseAdActivity;
import app.ads.controller.CtaStyle;
import app.area.RouteUtils;
import app.ui.AreaAdapter;
import app.ui.ItemDiffCallback;
import config.AppState;

@SuppressWarnings({"unchecked", "rawtypes"})
public class AreaDetailActivity extends BaseAdActivity {
    public TextView areaText;
    // Stays null when the intent carries no "list"; the share listener is attached only when this
    // is non-empty, so shareArea never sees it empty.
    public List<LatLng> areaList;

    // Back goes through setUpScreen, which simply finishes the activity.
    private void onBackClicked(View v) {
        setUpScreen();
    }

    /**
     * One row per side, "1 - 2", "2 - 3" and so on, with its length; as in the calculator's detail
     * sheet, the last row is labelled as leading back to point 1.
     */
    public static List<AreaModel> toAreaItems(List<LatLng> points) {
        List<AreaModel> items = new ArrayList<>();
        // Starts at 1 so each row pairs point i-1 with point i: n points give n-1 rows, and a
        // single point gives none.
        for (int pointIndex = 1; pointIndex < points.size(); pointIndex++) {
            AreaModel item = new AreaModel();
            item.setTitle(pointIndex + " - " + (pointIndex + 1));
            // The distance between the two points is passed through
            // AreaCalculatorActivity.formatArea, and " (m)" is appended.
            item.setTotalArea(AreaCalculatorActivity.formatArea(
                    RouteUtils.INSTANCE.distanceBetween(points.get(pointIndex - 1), points.get(pointIndex))) + " (m)");
            items.add(item);
        }
        if (items.size() > 0) {
            // With 4 points the rows are "1 - 2", "2 - 3", "3 - 4", and this renames the third to
            // "3 - 1"; its length is still the one computed for points 3 and 4.
            items.get(items.size() - 1).setTitle(items.size() + " - 1");
        }
        return items;
    }

    public final void shareArea(View v) {
        try {
            Intent shareIntent = new Intent("android.intent.action.SEND");
            shareIntent.setType("text/plain");
            shareIntent.putExtra("android.intent.extra.SUBJECT", this.getString(R.string.app_name));
            // The trimmed area text, a blank line, then the per-segment report.
            shareIntent.putExtra("android.intent.extra.TEXT", this.areaText.getText().toString().trim() + "\n\n" + RouteUtils.INSTANCE.buildSegmentReport(this.areaList));
            // Any failure here, such as the chooser failing to start, is swallowed and the screen
            // stays as it is.
            this.startActivity(Intent.createChooser(shareIntent, this.getString(R.string.share_area_via)));
        } catch (Exception ignored) {}
    }

    @Override
    public void setUpScreen() {
        this.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_area_detail);
        this.areaText = this.findViewById(R.id.tv_area);
        this.findViewById(R.id.iv_back).setOnClickListener(this::onBackClicked);
        // Called after setContentView because loadAd looks up adFrame_container in the inflated
        // layout.
        loadAd();
        Bundle bundle = this.getIntent().getExtras();
        // With no extras, areaText stays unchanged and areaList stays null, so the not-found view
        // is shown below.
        if (bundle != null) {
            this.areaText.setText(bundle.getString("area"));
            this.areaList = bundle.getParcelableArrayList("list");
        }

        if (this.areaList != null && !this.areaList.isEmpty()) {
            this.findViewById(R.id.share_layout).setOnClickListener(this::shareArea);
            RecyclerView recyclerView = this.findViewById(R.id.recycler_view);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            List<AreaModel> items = toAreaItems(this.areaList);
            // ItemDiffCallback lets submitList work out row changes through DiffUtil instead of
            // rebuilding every row.
            AreaAdapter adapter = new AreaAdapter((DiffUtil.ItemCallback) new ItemDiffCallback(0));
            recyclerView.setAdapter(adapter);
            adapter.submitList(items);
        } else {
            this.findViewById(R.id.tv_not_found).setVisibility(View.VISIBLE);
        }
    }

    public final void loadAd() {
        LinearLayout adLayoutContainer = this.findViewById(R.id.adFrame_container);
        // The history screens' switch gates whether this screen shows the native ad.
        showAd(AppState.INSTANCE.getHistoryNativeEnable(), adLayoutContainer, "Area_Detail", "COMMON_NATIVE_KEY", CtaStyle.SMALL_BOTTOM_CTA, false);
    }

    // These lifecycle overrides only defer to BaseAdActivity and add nothing of their own.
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
