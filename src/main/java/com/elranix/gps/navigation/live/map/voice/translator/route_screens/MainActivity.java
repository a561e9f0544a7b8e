/*
 * Home screen that sends taps on feature tiles to other screens and hosts a side drawer menu, an
 * ad banner, billing for ad removal and an exit confirmation sheet. Tiles that need location store
 * their id in selectedMenuId and pass through checkPermissionAndOpen and
 * onRequestPermissionsResult before openSelectedFeature reads that id. Every tile launch goes
 * through openScreen, which may show an interstitial first, and then launchActivity, which sets
 * AppState.routeInterEnabled and builds the intent extras. BillingManager callbacks hide the ad
 * views after a purchase and hand ProductDetails to startPurchase through the productDetails
 * field.
 */
package com.elranix.gps.navigation.live.map.voice.translator.route_screens;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.messaging.FirebaseMessaging;
import com.elranix.gps.navigation.live.map.voice.translator.R;
import app.speech.AppUtils;
import com.elranix.gps.navigation.live.map.voice.translator.base.AppClass;

import app.billing.BillingManager;
import app.location.ActivityScopeComponent;

import databinding.ActivityMainBinding;
import com.elranix.gps.navigation.live.map.voice.translator.databinding.DialogExitBinding;

import java.util.Objects;

import com.android.billingclient.api.ProductDetails;

import config.AppState;
import app.dialogs.DialogHelper;
import androidx.core.content.ContextCompat;


import ads.AdCallback;
import ads.AdController;

import kotlin.Unit;

import app.ads.controller.CtaStyle;

public class MainActivity extends RouteBaseActivity
        implements View.OnClickListener, NavigationView.OnNavigationItemSelectedListener {

    /**
     * Id of the last location-gated tile tapped. It is kept across the permission dialogs so
     * openSelectedFeature can open the right screen once permission arrives.
     */
    public int selectedMenuId;
    /**
     * Launches the language picker. A RESULT_OK return recreates this activity, so onCreate runs
     * again and rereads the language label from pref.
     */
    public ActivityResultLauncher<Intent> languageLauncher;
    public AdController adController;
    public ViewPager2 viewPager;
    public ActivityMainBinding binding;
    public BillingManager billingManager;
    /**
     * Set by the billing manager's product-details callback and null until then; startPurchase
     * launches nothing while it is null.
     */
    public ProductDetails productDetails;

    public MainActivity() {
        // Registered in the constructor because activity result launchers must be registered
        // before the activity reaches STARTED; registering later, for example in a click handler,
        // throws.
        languageLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> handleActivityResult(result)
        );
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        AppUtils.logAnalyticsEvent(context, "Main_screen_launch");
        AppClass app = (AppClass) getApplication();

        // The exit native ad is requested at launch, using the same AppState switch that
        // showExitDialog passes to loadNativeAd.
        adPreloader.loadAd(context, AppState.INSTANCE.getExitNativeEnable());

        if (app != null) {
            app.initOnce();
            app.loadAppOpenAd();
        }

        setupToolbar();
        setupClickListeners();
        setupNavigation();

        try {
            // Subscribes to two push topics. Any exception is swallowed, so a messaging failure
            // cannot stop the home screen from building.
            FirebaseMessaging.getInstance().subscribeToTopic(getPackageName());
            FirebaseMessaging.getInstance().subscribeToTopic("ElraNix");

        } catch (Exception ignored) {}

        //Set Saved Language
        binding.sideMenu.currentLanguageLabel.setText(AppUtils.getLanguageByCode(pref.getAppLanguage()).getFirst());
        binding.sideMenu.versionText.setText("4.1.3");

        //Check for Premium
        if (pref != null && pref.isAppPurchased()) {
            viewPager.setVisibility(View.GONE);
            binding.bannerAdContainer.setVisibility(View.GONE);
            binding.sideMenu.removeAdsItem.setVisibility(View.GONE);
        } else {
            loadBannerAd();
        }

        // The billing manager comes from the activity's dependency component. onPurchaseAvailable
        // reveals the remove-ads item, onPurchaseCompleted hides the ad views, and the second
        // listener stores product details for startPurchase.
        billingManager = (BillingManager) ((ActivityScopeComponent) getComponent()).parent.billingManager.get();
        billingManager.setListeners(new BillingManager.Callback() {
            @Override
            public void onPurchaseAvailable() {
                binding.sideMenu.removeAdsItem.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPurchaseCompleted() {
                viewPager.setVisibility(View.GONE);
                binding.bannerAdContainer.setVisibility(View.GONE);
                binding.sideMenu.removeAdsItem.setVisibility(View.GONE);
            }
        }, details -> setProductDetails(details));
    }


    /********************************** Ad Loading **********************************/

    @Override
    public void onPause() {
        super.onPause();
    }

    private void loadBannerAd() {
        showAd(AppState.INSTANCE.getMainNativeEnable(), binding.bannerAdContainer, "Main", "MAIN_NATIVE_KEY", CtaStyle.SMALL_BOTTOM_CTA, false);
    }


    /********************************** Setup Functions **********************************/

    private void setupToolbar() {
        setToolbar((Toolbar) findViewById(R.id.toolbar));
    }

    public final void setupNavigation() {
        binding.navigationView.bringToFront();
        binding.navigationView.setNavigationItemSelectedListener(this);
        setupDrawer();
    }

    public final void setupDrawer() {
        binding.drawerLayout.setScrimColor(ContextCompat
                .getColor(context, R.color.colorPrimaryLight));

        binding.drawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);
                // Content shrinks and slides as the drawer opens: scale = 1 - 0.3 × offset, so at
                // offset 1 it is 70% of full size. Scaling about the default centre pivot pulls
                // each side in by width × 0.3 × offset / 2, and the translation subtracts that
                // amount so the scaled left edge meets the drawer's right edge. Example: drawer
                // 600 px, content 1080 px, offset 1 gives a translation of 600 - 162 = 438, and
                // the scaled left edge sits at 162 + 438 = 600.
                float scaleFactor = 0.3f;
                float scale = 1 - (slideOffset * scaleFactor);
                binding.contentLayout.setScaleX(scale);
                binding.contentLayout.setScaleY(scale);
                float translation = drawerView.getWidth() * slideOffset
                        - binding.contentLayout.getWidth() * scaleFactor * slideOffset / 2;
                binding.contentLayout.setTranslationX(translation);
            }
        });
    }


    /********************************** Click Listeners **********************************/

    public final void setupClickListeners() {

        binding.sideMenu.privacyPolicyItem.setOnClickListener(this::openPrivacyPolicy);
        binding.sideMenu.moreAppsItem.setOnClickListener(this::openDeveloperPage);
        binding.sideMenu.shareAppItem.setOnClickListener(this::shareApp);
        binding.sideMenu.rateAppItem.setOnClickListener(this::rateApp);
        binding.sideMenu.languageItem.setOnClickListener(this::openLanguageSelector);
        binding.sideMenu.removeAdsItem.setOnClickListener(this::onPremiumClicked);

        findViewById(R.id.voice_translation).setOnClickListener(this);
        findViewById(R.id.route_finder_layout).setOnClickListener(this);
        findViewById(R.id.driving_route_layout).setOnClickListener(this);
        findViewById(R.id.compass_layout).setOnClickListener(this);
        findViewById(R.id.speedometerLayout).setOnClickListener(this);
        findViewById(R.id.traffic_locator_layout).setOnClickListener(this);
        findViewById(R.id.emergency_layout).setOnClickListener(this);
        findViewById(R.id.voice_assistant_layout).setOnClickListener(this);
        findViewById(R.id.weather_layout).setOnClickListener(this);
        findViewById(R.id.bookmark_layout).setOnClickListener(this);
        findViewById(R.id.my_loc_layout).setOnClickListener(this);
        findViewById(R.id.area_layout).setOnClickListener(this);
        findViewById(R.id.area_history_layout).setOnClickListener(this);

        // viewPager is assigned here, not in onCreate, so onCreate must call this method before
        // its premium check calls viewPager.setVisibility.
        viewPager = findViewById(R.id.view_pager);

        // Menu button
        findViewById(R.id.iv_menu).setOnClickListener(this::onMenuClicked);
    }


    /********************************** Click Actions **********************************/

    @Override
    public void onClick(View v) {
        int id = v.getId();

        // Online-only tiles check connectivity before logging and opening. Offline taps show a
        // toast and log nothing.
        if (id == R.id.voice_translation) {
            if (internetController.isOnline()) {
                AppUtils.logAnalyticsEvent(context, "Home_voice_translator_btn");
                openScreen(com.elranix.gps.navigation.live.map.voice.translator.ui.activities.translator.TranslatorActivity.class, "");

            } else {
                AppUtils.showToast(this, getString(R.string.please_check_internet));
            }

        } else if (id == R.id.route_finder_layout) {
            if (internetController.isOnline()) {
                AppUtils.logAnalyticsEvent(context, "Home_route_finder_btn");
                openScreen(RouteFinderActivity.class, "");

            } else {
                AppUtils.showToast(this, getString(R.string.please_check_internet));
            }

        } else if (id == R.id.driving_route_layout) {
            // Unlike the other online tiles, this one logs its event before the connectivity
            // check, so the event is logged even when offline.
            AppUtils.logAnalyticsEvent(context, "Home_driving_route_btn");
            if (internetController.isOnline()) {
                openScreen(DrivingRouteActivity.class, "");

            } else {
                AppUtils.showToast(this, getString(R.string.please_check_internet));
            }

        } else if (id == R.id.weather_layout
                || id == R.id.compass_layout
                || id == R.id.traffic_locator_layout
                || id == R.id.my_loc_layout
                || id == R.id.area_layout
                || id == R.id.speedometerLayout) {
            // These six tiles need location permission. The id is stored before the check because
            // the permission callback may open the feature later, when the tapped view is no
            // longer at hand.
            selectedMenuId = v.getId();
            checkPermissionAndOpen();

        } else if (id == R.id.emergency_layout) {
            if (internetController.isOnline()) {
                AppUtils.logAnalyticsEvent(context, "Home_emergency_btn");
                openScreen(EmergencyActivity.class, "");

            } else {
                AppUtils.showToast(this, getString(R.string.please_check_internet));
            }

        } else if (id == R.id.voice_assistant_layout) {
            if (internetController.isOnline()) {
                AppUtils.logAnalyticsEvent(context, "Home_voice_assistant_btn");
                // Targets the ui.activities RouteFinderActivity, which launchActivity handles as a
                // special case.
                openScreen(com.elranix.gps.navigation.live.map.voice.translator.ui.activities.RouteFinderActivity.class, "ForVoiceAssistant");

            } else {
                AppUtils.showToast(this, getString(R.string.please_check_internet));
            }

        } else if (id == R.id.bookmark_layout) {
            AppUtils.logAnalyticsEvent(context, "Home_bookmark_btn");
            // Bookmark and area history open the same screen. Their data strings become boolean
            // extras and also exempt these launches from the interstitial in openScreen.
            openScreen(SavedDataActivity.class, "bookmark");

        } else if (id == R.id.area_history_layout) {
            AppUtils.logAnalyticsEvent(context, "Home_area_history_btn");
            openScreen(SavedDataActivity.class, "isForArea");
        }
    }


    /********************************** Screen Navigation **********************************/

    public final void checkPermissionAndOpen() {
        // Basic location permission is checked first, then background permission. Each missing one
        // triggers its own request; openSelectedFeature runs here only when both are held, and
        // otherwise runs from onRequestPermissionsResult.
        if (AppUtils.hasBasicPermission(this)) {
            if (AppUtils.hasBackgroundPermission(this)) {
                openSelectedFeature();

            } else {
                AppUtils.logAnalyticsEvent(context, "Allow_permission_dialog");
                AppUtils.requestBackgroundPermission(this);
            }

        } else {
            AppUtils.logAnalyticsEvent(context, "Allow_permission_dialog");
            AppUtils.requestLocationPermission(this);
        }
    }

    public final void openSelectedFeature() {
        // Connectivity is checked after the permissions, so a permission granted while offline
        // ends in a toast instead of a screen. A selectedMenuId that matches no branch opens
        // nothing.
        if (internetController.isOnline()) {
            if (selectedMenuId == R.id.compass_layout) {
                AppUtils.logAnalyticsEvent(context, "Home_compass_btn");
                openScreen(CompassActivity.class, "");

            } else if (selectedMenuId == R.id.traffic_locator_layout) {
                AppUtils.logAnalyticsEvent(context, "Home_traffic_locator_btn");
                openScreen(TrafficActivity.class, "");

            } else if (selectedMenuId == R.id.my_loc_layout) {
                AppUtils.logAnalyticsEvent(context, "Home_my_location_btn");
                openScreen(TrafficLocatorActivity.class, "fromMyLoc");

            } else if (selectedMenuId == R.id.area_layout) {
                AppUtils.logAnalyticsEvent(context, "Home_area_calculator_btn");
                openScreen(com.elranix.gps.navigation.live.map.voice.translator.ui.activities.area.AreaCalculatorActivity.class, "");

            } else if (selectedMenuId == R.id.weather_layout) {
                AppUtils.logAnalyticsEvent(context, "Home_weather_btn");
                openScreen(WeatherActivity.class, "");

            } else if (selectedMenuId == R.id.speedometerLayout) {
                AppUtils.logAnalyticsEvent(context, "Home_speedometer_btn");
                openScreen(SpeedometerActivity.class, "");
            }

        } else {
            AppUtils.showToast(this, getString(R.string.please_check_internet));
        }
    }

    public final void openScreen(Class screen, String data) {
        // Decides whether an interstitial comes first. Bookmark and area-history launches never
        // show one. Other launches take the ad path only when AppState.routeInterEnabled is true
        // and routeInterShown is false; in that case the target screen opens from onAdClosed.
        if (Objects.equals(data, "bookmark")
                || Objects.equals(data, "isForArea")) {
            launchActivity(screen, data);

        } else {
            if (!AppState.routeInterEnabled) {
                launchActivity(screen, data);

            } else {
                if (AppState.routeInterShown) {
                    launchActivity(screen, data);

                } else {
                    showInterstitialAd(context, "Main_Screen", AppState.INSTANCE.isMainInterEnable(), new AdCallback() {
                        @Override
                        public void onAdFailed() {
                        }

                        @Override
                        public void onAdClosed() {
                            launchActivity(screen, data);
                        }
                    });
                }
            }
        }
    }

    public final void launchActivity(Class screen, String data) {
        // Every launch sets routeInterEnabled, so after the first screen opened from here, later
        // openScreen calls take the interstitial branch unless routeInterShown is true.
        AppState.routeInterEnabled = true;
        if (screen == com.elranix.gps.navigation.live.map.voice.translator.ui.activities.RouteFinderActivity.class) {
            // The main version's route finder does the voice assistant's job: its mode comes as the string
            // extra "extra" ("ForVoiceAssistant").
            startActivity(new Intent(MainActivity.this, screen).putExtra("extra", data));
            return;
        }
        // Non-empty data is used as the name of a boolean extra set to true. For example,
        // "fromMyLoc" gives TrafficLocatorActivity the extra fromMyLoc=true. Empty data sends no
        // extra.
        if (data.isEmpty()) {
            startActivity(new Intent(MainActivity.this, screen));
        } else {
            startActivity(new Intent(MainActivity.this, screen).putExtra(data, true));
        }
    }


    /********************************** Activity Results **********************************/

    private void handleActivityResult(ActivityResult result) {
        // Any other result code, such as a cancelled picker, leaves the screen as it is.
        if (result.getResultCode() == RESULT_OK) {
            recreate();
        }
    }


    /********************************** Permissions Callbacks **********************************/

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // For request code 104, a grant opens the stored feature straight away; a denial logs the
        // failure and shows the rationale.
        if (requestCode == 104) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                AppUtils.logAnalyticsEvent(context, "Allow_permission_successful");
                openSelectedFeature();

            } else {
                AppUtils.logAnalyticsEvent(context, "Allow_permission_failed");
                AppUtils.showPermissionRationale(this);
            }

        } else if (requestCode == 105) {
            // For request code 105, a grant is followed by a fresh background-permission check,
            // which either opens the feature or asks for background permission. A denial shows a
            // dialog that leads to the app settings.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (AppUtils.hasBackgroundPermission(this)) {
                    openSelectedFeature();

                } else {
                    AppUtils.requestBackgroundPermission(this);
                }

            } else {
                DialogHelper.showActionDialog(context, getString(R.string.permission_denied_explanation), "Go to Settings",
                        isAccepted -> onSettingsDialogResult(isAccepted));
            }
        }
    }

    public final Unit onSettingsDialogResult(Boolean isAccepted) {
        // Opens the settings page only on acceptance; declining ends the flow with no further
        // prompt. The Unit return type lets this method serve as the Kotlin callback DialogHelper
        // takes.
        if (isAccepted) {
            AppUtils.openAppSettings(context);
        }

        return null;
    }


    /********************************** Navigation Item Click  Listeners **********************************/

    public final void openPrivacyPolicy(View view) {
        if (internetController.isOnline()) {
            // Online, the drawer is toggled closed (the item sits inside the open drawer) before
            // the policy screen starts. Offline, the drawer stays open and a toast shows.
            toggleDrawer();
            startActivity(new Intent(MainActivity.this, PrivacyPolicyActivity.class));

        } else {
            AppUtils.showToast(MainActivity.this, getString(R.string.please_check_internet));
        }
    }

    public final void openDeveloperPage(View view) {
        toggleDrawer();
        openDeveloperStore();
    }

    public final void shareApp(View view) {
        toggleDrawer();

        try {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
            shareIntent.putExtra(Intent.EXTRA_TEXT,
                    "https://play.google.com/store/apps/details?id=" + getPackageName());

            // resolveActivity skips the launch when no app handles the intent, where startActivity
            // would throw. Other exceptions are swallowed, so a failed share does nothing visible.
            if (shareIntent.resolveActivity(getPackageManager()) != null) {
                startActivity(Intent.createChooser(shareIntent, "Share App via"));
            }

        } catch (Exception ignored) {}
    }

    public final void rateApp(View view) {
        toggleDrawer();

        try {
            Intent rateIntent = new Intent(Intent.ACTION_VIEW);
            // NEW_TASK opens the store page in its own task rather than on this activity's stack.
            rateIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            rateIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));

            if (rateIntent.resolveActivity(getPackageManager()) != null) {
                startActivity(rateIntent);
            }

        } catch (Exception ignored) {}
    }

    public final void openLanguageSelector(View view) {
        toggleDrawer();

        Intent selectLanguageIntent = new Intent(MainActivity.this, SelectLanguagesActivity.class);
        // Launched through languageLauncher so the result reaches handleActivityResult.
        languageLauncher.launch(selectLanguageIntent);
    }

    public final void onPremiumClicked(View view) {
        toggleDrawer();
        startPurchase();
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Returning false leaves NavigationView menu items unselected. The side menu works through
        // the click listeners set in setupClickListeners.
        return false;
    }


    /********************************** Action Buttons **********************************/

    public final void onMenuClicked(View view) {
        toggleDrawer();
    }

    @Override
    public void handleBackPressed() {
        // Back closes an open drawer first, and brings up the exit sheet only when the drawer is
        // already closed.
        if (binding.drawerLayout.isDrawerOpen(Gravity.START)) {
            binding.drawerLayout.closeDrawer(Gravity.START);

        } else {
            showExitDialog();
        }
    }


    /********************************** Utility Functions **********************************/

    public final void toggleDrawer() {
        if (binding.drawerLayout.isDrawerOpen(Gravity.START)) {
            binding.drawerLayout.closeDrawer(Gravity.START);

        } else {
            binding.drawerLayout.openDrawer(Gravity.START);
        }
    }

    public final void showExitDialog() {
        AppUtils.logAnalyticsEvent(context, "Main_screen_backpress");
        // The banner is hidden while the exit sheet is up; onExitDismissed shows it again however
        // the sheet closes.
        hideBannerAd();

        DialogExitBinding dialogBinding = DialogExitBinding.inflate(getLayoutInflater());

        // Remove parent BEFORE setting content view
        View root = dialogBinding.getRoot();
        // A view that still has a parent cannot become the dialog's content; adding it would throw
        // IllegalStateException.
        if (root.getParent() != null) {
            ((ViewGroup) root.getParent()).removeAllViews();
        }
        loadNativeAd(AppState.INSTANCE.getExitNativeEnable(), dialogBinding.adPlaceHolder);

        BottomSheetDialog dialog = new BottomSheetDialog(context);
        dialog.setContentView(dialogBinding.getRoot());
        // Together with the outside-touch setting below, this means the sheet closes only through
        // its two buttons.
        dialog.setCancelable(false);

        dialog.setOnDismissListener(dialogInterface -> onExitDismissed(dialogInterface));

        // Prevent outside-tap dismissal
        dialog.setCanceledOnTouchOutside(false);

        // Gray window background
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.GRAY));
        }

        dialogBinding.btnCancel.setOnClickListener(v -> onExitNo(dialog, v));
        dialogBinding.btnYes.setOnClickListener(v -> onExitYes(dialog, v));

        if (!dialog.isShowing()) dialog.show();
    }

    public final void onExitNo(BottomSheetDialog dialog, View view) {
        AppUtils.logAnalyticsEvent(context, "Exit_no");
        hideBannerAd();
        // dismiss() below triggers the dismiss listener, which calls showBannerAd again.
        showBannerAd();
        dialog.dismiss();
    }

    public final void onExitYes(BottomSheetDialog dialog, View view) {
        AppUtils.logAnalyticsEvent(context, "Exit_yes");
        hideBannerAd();
        showBannerAd();
        dialog.dismiss();
        // finish() comes after dismiss() so the sheet is closed before the activity ends.
        finish();
    }

    public final void onExitDismissed(DialogInterface dialogInterface) {
        showBannerAd();
    }


    /********************************** In-App Billing **********************************/

    public final void startPurchase() {
        if (internetController.isOnline()) {
            try {
                // A missing or not-ready billing manager shows an initialising message and stops.
                // With no product details yet, the tap does nothing, and any billing exception is
                // swallowed.
                if (billingManager == null || !billingManager.isReady()) {
                    AppUtils.showMessage(this, getString(R.string.initializing_billing));
                    return;
                }

                if (productDetails != null) {
                    billingManager.launchPurchase(this, productDetails);
                }

            } catch (Exception ignored) {}

        } else {
            AppUtils.showMessage(this, getString(R.string.initernet_not_connected));
        }
    }

    public final void setProductDetails(ProductDetails details) {
        this.productDetails = details;
    }


    /********************************** Utility Functions **********************************/

    public final void openDeveloperStore() {
        try {
            Intent devIntent = new Intent(Intent.ACTION_VIEW);
            devIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Same pattern as rateApp: opens the developer page in a new task, and only when some
            // app can handle it.
            devIntent.setData(Uri.parse("https://play.google.com/store/apps/developer?id=Example+Developer"));

            if (devIntent.resolveActivity(getPackageManager()) != null) {
                startActivity(devIntent);
            }

        } catch (Exception ignored) {}
    }
}
