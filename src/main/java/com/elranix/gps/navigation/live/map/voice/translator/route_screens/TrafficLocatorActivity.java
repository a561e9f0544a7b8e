/*
 * Shows a map screen that follows the device location or a point the user picks, fetches that
 * point's street address, and lets the user bookmark or share it. Live fixes go from the fused
 * location client into currentLocation and updateLocation(). That method redraws the marker and
 * starts one address lookup in a background service, whose answer comes back through
 * AddressResultReceiver. A map tap or a successful address search replaces live tracking for the
 * rest of the activity's life by setting pointChosenByUser. Updates start only after a permission
 * grant and a passing location settings check, and every pause stops them. The address, the
 * location and the pending-lookup flag survive recreation through the saved instance state.
 */
package com.elranix.gps.navigation.live.map.voice.translator.route_screens;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;
import android.speech.RecognizerIntent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import base.BaseActivity;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.Priority;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.elranix.gps.navigation.live.map.voice.translator.R;
import com.elranix.gps.navigation.live.map.voice.translator.configurations.AddressGeocodeTask;
import com.elranix.gps.navigation.live.map.voice.translator.configurations.AppConfig;
import app.speech.AppUtils;
import com.elranix.gps.navigation.live.map.voice.translator.configurations.AreaStorage;
import com.elranix.gps.navigation.live.map.voice.translator.configurations.FetchLocationAddressService;

import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.SettingsClient;

import java.util.List;

import com.google.android.gms.tasks.Task;

/**
 * The activity is its own map-ready callback, its own map-tap listener and the click listener for
 * every button except back.
 */
public class TrafficLocatorActivity extends BaseActivity implements OnMapReadyCallback, View.OnClickListener, GoogleMap.OnMapClickListener {

    /**
     * Null until onMapReady(), and every map call checks it. A fix that arrives earlier is only
     * stored, and its address lookup still starts.
     */
    public GoogleMap googleMap;
    /**
     * Selects the "my location" mode over the traffic locator mode from the "fromMyLoc" extra. The
     * mode picks the analytics event names, the preference key for the map type, and whether the
     * traffic layer and header appear.
     */
    public boolean fromMyLocation = false;
    /**
     * pointChosenByUser becomes true on the first map tap or successful search and never goes
     * back, so onResume then skips both tracking and the permission request. fromTutorial makes
     * back open MainActivity before finishing.
     */
    public boolean pointChosenByUser = false, fromTutorial = false;
    /**
     * Built in onCreate after restoreState: high accuracy, one fix about every 10000 ms.
     */
    public LocationRequest locationRequest;
    public LocationCallback locationCallback;
    public FusedLocationProviderClient locationClient;
    public SettingsClient settingsClient;
    /**
     * True from startLocationUpdates until stopLocationUpdates, a cancelled settings dialog or an
     * unavailable settings change. stopLocationUpdates removes the callback only while it is true.
     */
    public boolean requestingLocationUpdates;
    public LocationSettingsRequest locationSettingsRequest;
    /**
     * Holds either the latest fix or the user's chosen point. It stays null until one arrives, and
     * updateLocation does nothing while it is null.
     */
    public Location currentLocation;
    /**
     * The last address text the receiver delivered, saved so that a recreated screen shows it
     * without a new lookup.
     */
    public String locationAddress;
    public TextView addressText;
    public ProgressBar addressProgress;
    public EditText addressInput;
    public ImageView moveToggle;
    public TrafficLocatorActivity.AddressResultReceiver addressReceiver;
    /**
     * Allows at most one address lookup at a time. updateLocation starts one only while this is
     * false, the receiver clears it, and a failed service start clears it too.
     */
    public boolean addressRequestPending;
    // Set once the user declines the location permission or settings; a resume then asks no more.
    public boolean locationDeclined;
    public AreaStorage bookmarkManager;
    /**
     * Kept so onDestroy can take onGeocodeResult off a search that is still running.
     */
    public AddressGeocodeTask geocodeTask;

    /**
     * Any exception while installing the toolbar is swallowed, so the screen still opens without
     * an action bar.
     */
    private void setupToolbar() {
        try {
            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
        } catch (Exception ignored) {
        }
    }

    /**
     * Called from onPause, onDestroy and on every point pick; the guard turns repeated calls into
     * no-ops.
     */
    private void stopLocationUpdates() {
        // The flag is cleared at once: a removal finishing after a quick resume must not clear the
        // flag of the updates that resume requested.
        if (!requestingLocationUpdates) return;
        requestingLocationUpdates = false;
        locationClient.removeLocationUpdates(locationCallback);
    }

    /**
     * Draws a single marker at currentLocation with the camera at zoom 15, then asks for the
     * address. Map exceptions are swallowed and do not stop the lookup below; only the permission
     * return skips it.
     */
    private void updateLocation() {
        if (currentLocation != null) {
            if (googleMap != null) {
                try {
                    // Clearing happens before the permission check, so a missing permission leaves
                    // an empty map.
                    googleMap.clear();
                    // Without a location permission neither the marker nor the address lookup is done
                    if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                    LatLng currentLatLng = new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude());
                    googleMap.addMarker(new MarkerOptions().position(currentLatLng));
                    googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(currentLatLng, 15f));
                } catch (Exception ignored) {
                }
            }

            // With no geocoder backend on the device, every call with a location shows this
            // message instead of starting a lookup.
            if (Geocoder.isPresent()) {
                if (!addressRequestPending) {
                    // Set before the service starts; startAddressService clears it if the start
                    // throws. Example: fixes arriving 10 s apart while the first lookup runs get
                    // new markers, but the next lookup waits for the first fix after the answer.
                    addressRequestPending = true;
                    startAddressService();
                }
            } else {
                AppUtils.showMessage(activity, getString(R.string.no_geocoder_available));
            }
        }
    }

    /**
     * Runs from onCreate after the views are found and before the location client exists. This
     * works because it touches only views, fields and updateLocation(). Each key is read only if
     * present, so a missing key keeps the value set in onCreate.
     */
    private void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            if (savedInstanceState.keySet().contains("key-address_request_pending")) {
                addressRequestPending = savedInstanceState.getBoolean("key-address_request_pending");
            }

            if (savedInstanceState.keySet().contains("key-location_address")) {
                locationAddress = savedInstanceState.getString("key-location_address");
                // onSaveInstanceState always writes this key, so a restored screen always hides
                // the spinner and shows the saved text. That text is empty if no answer had come;
                // a restarted lookup fills it later.
                addressProgress.setVisibility(View.GONE);
                addressText.setText(locationAddress);
            }

            if (savedInstanceState.keySet().contains("key-location")) {
                currentLocation = savedInstanceState.getParcelable("key-location");
            }

            // A lookup pending at save answers the old screen's receiver, so this screen asks again.
            if (addressRequestPending) startAddressService();

            // Brings the map and address back in line with the restored location. No second lookup
            // starts while one is pending.
            updateLocation();
        }
    }

    /**
     * Wraps the one request so the settings check asks for exactly what requestLocationUpdates
     * will use. It must run after createLocationRequest.
     */
    private void buildLocationSettingsRequest() {
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(locationRequest);
        locationSettingsRequest = builder.build();
    }

    /**
     * Only the newest fix of each batch is kept; older fixes in the same result are dropped.
     */
    private void createLocationCallback() {
        locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                super.onLocationResult(locationResult);
                currentLocation = locationResult.getLastLocation();
                updateLocation();
            }
        };
    }

    private void createLocationRequest() {
        locationRequest = new LocationRequest.Builder(10000L).setPriority(Priority.PRIORITY_HIGH_ACCURACY).build();
    }

    /**
     * The back icon takes the same path as the system back action.
     */
    private void onBackButtonClicked(View view) {
        handleBackPress();
    }

    // Map type codes passed to the map: 1 normal, 2 satellite, 3 terrain, 4 hybrid
    private void setMapType(int mapType) {
        // The stored value is the button index (0 terrain, 1 hybrid, 2 normal, 3 satellite), not
        // the map code passed in each case, and it is read back under the same key in onMapReady(). Any
        // other value is stored but changes neither the highlights nor the map.
        pref.saveInt(mapType, fromMyLocation ? "key-my_location" : "key-traffic_finder");

        // Example: tapping the hybrid row calls setMapType(1). That stores 1, tints the hybrid
        // icon and label, turns the other six views white and sets MAP_TYPE_HYBRID, code 4.
        switch (mapType) {
            case 0:
                highlightView(findViewById(R.id.iv_terrain));
                highlightView(findViewById(R.id.tv_terrain));

                unhighlightView(findViewById(R.id.iv_hybrid));
                unhighlightView(findViewById(R.id.tv_hybrid));
                unhighlightView(findViewById(R.id.iv_normal));
                unhighlightView(findViewById(R.id.tv_normal));
                unhighlightView(findViewById(R.id.iv_satellite));
                unhighlightView(findViewById(R.id.tv_satellite));

                // The map may still be loading when a row is tapped; onMapReady reads the stored
                // index and applies it again once the map exists.
                if (googleMap != null) {
                    googleMap.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
                }
                break;
            case 1:
                unhighlightView(findViewById(R.id.iv_terrain));
                unhighlightView(findViewById(R.id.tv_terrain));
                highlightView(findViewById(R.id.iv_hybrid));
                highlightView(findViewById(R.id.tv_hybrid));

                unhighlightView(findViewById(R.id.iv_normal));
                unhighlightView(findViewById(R.id.tv_normal));
                unhighlightView(findViewById(R.id.iv_satellite));
                unhighlightView(findViewById(R.id.tv_satellite));

                if (googleMap != null) {
                    googleMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
                }
                break;
            case 2:
                unhighlightView(findViewById(R.id.iv_terrain));
                unhighlightView(findViewById(R.id.tv_terrain));
                unhighlightView(findViewById(R.id.iv_hybrid));
                unhighlightView(findViewById(R.id.tv_hybrid));

                highlightView(findViewById(R.id.iv_normal));
                highlightView(findViewById(R.id.tv_normal));

                unhighlightView(findViewById(R.id.iv_satellite));
                unhighlightView(findViewById(R.id.tv_satellite));

                if (googleMap != null) {
                    googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                }
                break;
            case 3:
                unhighlightView(findViewById(R.id.iv_terrain));
                unhighlightView(findViewById(R.id.tv_terrain));
                unhighlightView(findViewById(R.id.iv_hybrid));
                unhighlightView(findViewById(R.id.tv_hybrid));
                unhighlightView(findViewById(R.id.iv_normal));
                unhighlightView(findViewById(R.id.tv_normal));

                highlightView(findViewById(R.id.iv_satellite));
                highlightView(findViewById(R.id.tv_satellite));

                if (googleMap != null) {
                    googleMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                }
                break;
        }
    }

    /**
     * Both helpers act on a view by its type: an ImageView gets a tint, a TextView gets a text
     * color, and any other view, or null, is left as is.
     */
    private void highlightView(View view) {
        int color = ContextCompat.getColor(activity, R.color.colorThemeLight);
        if (view instanceof ImageView) {
            ((ImageView) view).setColorFilter(color);
        } else if (view instanceof TextView) {
            ((TextView) view).setTextColor(color);
        }
    }

    private void unhighlightView(View view) {
        int color = ContextCompat.getColor(activity, R.color.colorWhite);
        if (view instanceof ImageView) {
            ((ImageView) view).setColorFilter(color);
        } else if (view instanceof TextView) {
            ((TextView) view).setTextColor(color);
        }
    }

    /**
     * The flag is set before the asynchronous check, whose answer reaches onSettingsSuccess or
     * onSettingsFailure. Listeners bound to the activity are removed when it stops, so a late
     * answer does not reach a stopped screen.
     */
    private void startLocationUpdates() {
        requestingLocationUpdates = true;
        settingsClient.checkLocationSettings(locationSettingsRequest).addOnSuccessListener(this, this::onSettingsSuccess).addOnFailureListener(this, this::onSettingsFailure);
    }

    /**
     * Sends the receiver and currentLocation to the address service, and the answer returns on
     * AddressResultReceiver. Both callers reach it with addressRequestPending already true, and a
     * failed start clears that flag so the next updateLocation can try again.
     */
    public final void startAddressService() {
        try {
            Intent serviceIntent = new Intent(this, FetchLocationAddressService.class);
            serviceIntent.putExtra("com.elranix.gps.navigation.live.map.voice.translator.RECEIVER", addressReceiver);
            serviceIntent.putExtra("com.elranix.gps.navigation.live.map.voice.translator.LOCATION_DATA_EXTRA", currentLocation);
            startService(serviceIntent);

        } catch (IllegalStateException e) {
            addressRequestPending = false;

        } catch (Exception e) {
            addressRequestPending = false;
        }
    }

    /**
     * The dialog closes through its add button only with a non-empty name, or by cancelling.
     * saveBookmark does the saving.
     */
    public final void showBookmarkDialog() {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_add_bookmark, null, false);
        EditText etBookmarkName = view.findViewById(R.id.et_location_info);
        etBookmarkName.setText("");
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.DialogTheme);
        builder.setView(view);
        builder.setCancelable(true);
        AlertDialog bookmarkDialog = builder.create();
        view.findViewById(R.id.btn_add_bookmark).setOnClickListener(v -> saveBookmark(etBookmarkName, bookmarkDialog, v));

        bookmarkDialog.show();
    }

    /**
     * Stores the trimmed name with the address as displayed and currentLocation. Example: a name
     * of "   " trims to empty, shows a toast and leaves the dialog open for another try.
     */
    public final void saveBookmark(EditText etBookmarkName, AlertDialog bookmarkDialog, View v) {
        String bookmarkName = etBookmarkName.getText().toString().trim();
        if (TextUtils.isEmpty(bookmarkName)) {
            AppUtils.showToast(activity, getString(R.string.enter_location_info));
            return;
        }

        AppUtils.hideKeyboard(activity, etBookmarkName);
        bookmarkDialog.dismiss();

        try {
            // The dialog is already dismissed at this point. A false result or an exception is told
            // in a toast.
            boolean saveResult = bookmarkManager.saveLocation(bookmarkName, addressText.getText().toString().trim(), currentLocation);
            if (saveResult) {
                AppUtils.showToast(activity, getString(R.string.location_saved));
            } else {
                AppUtils.showToast(activity, getString(R.string.location_not_saved));
            }

        } catch (Exception ignored) {
            AppUtils.showToast(activity, getString(R.string.location_not_saved));
        }
    }

    /**
     * Request code 1 is the settings dialog started in onSettingsFailure, and 103 is the voice
     * input started from onClick.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            // A cancelled settings dialog sets locationDeclined. The check from the following
            // onResume then skips the dialog instead of showing it again, and the map is redrawn
            // at the stored location.
            if (resultCode == RESULT_CANCELED) {
                locationDeclined = true;
                requestingLocationUpdates = false;
                updateLocation();
            }

            // An accepted settings change needs no work here, because onResume runs next and
            // starts the updates again.
            return;
        }

        if (data != null) {
            if (resultCode == RESULT_OK) {
                if (requestCode == 103) {
                    // Takes the top-ranked recognition result and puts the cursor at its end.
                    List<String> results = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    if (results != null && !results.isEmpty()) {
                        try {
                            addressInput.setText(results.get(0));
                            addressInput.setSelection(addressInput.length());
                        } catch (Exception ignored) {
                        }
                    }

                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The search needs a geocoder and non-blank input. It then runs in the background and
        // reports to onGeocodeResult.
        if (id == R.id.btn_find) {
            try {
                if (!Geocoder.isPresent()) {
                    AppUtils.showMessage(activity, getString(R.string.no_geocoder_available));
                    return;
                }

                if (TextUtils.isEmpty(addressInput.getText().toString().trim())) {
                    AppUtils.showToast(activity, getString(R.string.enter_address));
                    // Clearing removes input that was only whitespace before the field takes
                    // focus.
                    addressInput.setText("");
                    addressInput.requestFocus();
                    return;
                }

                AppUtils.hideKeyboard(activity, addressInput);
                geocodeTask = new AddressGeocodeTask(activity, addressInput.getText().toString().trim());
                AppUtils.logAnalyticsEvent(activity, "Traffic_locator_search_btn");
                geocodeTask.setResultListener(this::onGeocodeResult);
                geocodeTask.execute(new Void[0]);

            } catch (Exception ignored) {
            }

        } else if (id == R.id.iv_move) {
            // The toggle's selected state follows whether layout_a is shown. onCreate starts it
            // selected, so the first tap hides the panel.
            if (moveToggle.isSelected()) {
                findViewById(R.id.layout_a).setVisibility(View.GONE);
                moveToggle.setSelected(false);

            } else {
                findViewById(R.id.layout_a).setVisibility(View.VISIBLE);
                moveToggle.setSelected(true);
            }

        } else if (id == R.id.iv_voice) {
            // The recognizer's result returns to onActivityResult under request code 103.
            AppUtils.logAnalyticsEvent(activity, "Traffic_locator_speak_btn");
            AppUtils.startVoiceInput(activity, 103);

        } else if (id == R.id.terrain_layout) {
            // Each row passes its button index, not a map type code.
            setMapType(0);

        } else if (id == R.id.hybrid_layout) {
            setMapType(1);

        } else if (id == R.id.normal_layout) {
            setMapType(2);

        } else if (id == R.id.satellite_layout) {
            setMapType(3);

        } else if (id == R.id.bookmark_layout) {
            try {
                // A bookmark needs a displayed address that is neither blank nor the service's
                // "not available" text, and it needs a location. The address is checked first, so
                // when both are missing the user sees the address toast.
                if (TextUtils.isEmpty(addressText.getText().toString().trim()) || addressText.getText().toString().trim().equals(getString(R.string.service_not_available))) {
                    AppUtils.showToast(activity, getString(R.string.address_not_found));
                    return;
                }

                if (currentLocation == null) {
                    AppUtils.showToast(activity, getString(R.string.location_not_found));
                    return;
                }

                showBookmarkDialog();

            } catch (Exception ignored) {
            }

        } else if (id == R.id.share_layout) {
            if (fromMyLocation) AppUtils.logAnalyticsEvent(activity, "My_location_share_btn");
            try {
                if (TextUtils.isEmpty(addressText.getText().toString().trim()) || addressText.getText().toString().trim().equals(getString(R.string.service_not_available))) {
                    AppUtils.showToast(activity, getString(R.string.address_not_found));
                    return;
                }

                if (currentLocation == null) {
                    AppUtils.showToast(activity, getString(R.string.location_not_found));
                    return;
                }

                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                // The shared text is the displayed address, a blank line, then the map link
                // AppUtils builds from the coordinates.
                String shareBody = addressText.getText().toString() + "\n\n" + AppUtils.getMapLink(currentLocation.getLatitude(), currentLocation.getLongitude());

                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                startActivity(Intent.createChooser(sharingIntent, getString(R.string.share_address_via)));

            } catch (Exception ignored) {
            }

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_traffic_locator);

        // The tutorial flag changes only what back does.
        fromTutorial = getIntent().getBooleanExtra("isFromTutorial", false);

        setupToolbar();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            fromMyLocation = extras.getBoolean("fromMyLoc", false);
        }

        if (fromMyLocation) {
            AppUtils.logAnalyticsEvent(activity, "My_location_screen_launch");
        } else {
            AppUtils.logAnalyticsEvent(activity, "Traffic_locator_screen_launch");
        }

        // The key is loaded only when AppConfig does not hold one yet.
        String apiKey = AppConfig.apiKey;
        if (apiKey == null || apiKey.isEmpty()) {
            AppUtils.loadApiKey();
        }

        bookmarkManager = new AreaStorage(this);

        addressText = findViewById(R.id.tv_address);
        addressProgress = findViewById(R.id.progress_address);
        addressInput = findViewById(R.id.et_address);

        moveToggle = findViewById(R.id.iv_move);
        moveToggle.setSelected(true);
        moveToggle.setOnClickListener(this);

        findViewById(R.id.iv_voice).setOnClickListener(this);
        findViewById(R.id.btn_find).setOnClickListener(this);
        findViewById(R.id.terrain_layout).setOnClickListener(this);
        findViewById(R.id.hybrid_layout).setOnClickListener(this);
        findViewById(R.id.normal_layout).setOnClickListener(this);
        findViewById(R.id.satellite_layout).setOnClickListener(this);
        findViewById(R.id.bookmark_layout).setOnClickListener(this);
        findViewById(R.id.share_layout).setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this::onBackButtonClicked);

        // onReceiveResult runs through the handler passed here and changes views directly.
        addressReceiver = new TrafficLocatorActivity.AddressResultReceiver(getMainHandler());
        addressRequestPending = false;
        locationAddress = "";

        // Traffic mode replaces the title and shows the traffic header; my-location mode keeps the
        // layout's defaults.
        if (!fromMyLocation) {
            ((TextView) findViewById(R.id.tv)).setText(getString(R.string.traffic_locator));
            findViewById(R.id.traffic_head).setVisibility(View.VISIBLE);
        }

        try {
            SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
            // onMapReady arrives later, so nothing before it can draw on the map.
            if (mapFragment != null) mapFragment.getMapAsync(this);
        } catch (Exception ignored) {
        }

        // Reset before restoreState, which may start a lookup but never location updates. The
        // client, callback and request are built after it and before onResume uses them.
        requestingLocationUpdates = false;
        restoreState(savedInstanceState);
        locationClient = LocationServices.getFusedLocationProviderClient(this);
        settingsClient = LocationServices.getSettingsClient(this);
        createLocationCallback();
        createLocationRequest();
        buildLocationSettingsRequest();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // onPause has already stopped the updates, so this call normally hits the guard.
        stopLocationUpdates();
        // Takes onGeocodeResult off a search that may finish after destroy.
        if (geocodeTask != null) geocodeTask.setResultListener(null);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Updates run only between resume and pause; onResume starts them again unless the user
        // has picked a point.
        stopLocationUpdates();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 104 is handled, and only the first grant result decides, so a grant of
        // the first listed permission alone starts updates.
        if (requestCode == 104) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startLocationUpdates();
            } else {
                // Stops onResume from asking again for the rest of this activity's life.
                // locationDeclined is not saved, so a recreated screen asks again.
                locationDeclined = true;
                AppUtils.showPermissionDeniedMessage(activity);
            }

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Once a point is picked, resume neither asks for permission, nor restarts tracking, nor
        // redraws.
        if (!pointChosenByUser) {
            if (AppUtils.hasLocationPermission(activity)) {
                startLocationUpdates();

            } else if (!locationDeclined) {
                AppUtils.requestLocationPermission(activity);
            }

            // Runs even without permission: updateLocation then either clears the map and stops,
            // or draws the stored location.
            updateLocation();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // The keys match those read in restoreState; the Location goes in as a Parcelable and may
        // be null.
        savedInstanceState.putBoolean("key-address_request_pending", addressRequestPending);
        savedInstanceState.putString("key-location_address", locationAddress);
        savedInstanceState.putParcelable("key-location", currentLocation);
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        try {
            this.googleMap = googleMap;
            // Applies the stored button index for this mode, which sets the row highlights as
            // well.
            setMapType(pref.getInt(fromMyLocation ? "key-my_location" : "key-traffic_finder"));

            if (!fromMyLocation) {
                this.googleMap.setTrafficEnabled(true);
            }

            // Map taps are listened for only if permission was held when the map became ready. If
            // permission is granted later, taps stay ignored until the map is ready again.
            if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

                this.googleMap.setMyLocationEnabled(true);
                this.googleMap.getUiSettings().setMyLocationButtonEnabled(true);
                this.googleMap.setOnMapClickListener(this);
            }

        } catch (Exception ignored) {
        }
    }

    @Override
    public void onMapClick(LatLng latLng) {
        if (!pointChosenByUser) {
            // The first call marks the location as user-chosen and stops live updates. Because
            // pointChosenByUser stays true, onResume never restarts them, so a later fix cannot
            // overwrite the chosen point.
            pointChosenByUser = true;
            stopLocationUpdates();
        }

        // The old address is cleared and the spinner stays until AddressResultReceiver answers.
        // The new Location carries only latitude and longitude.
        addressText.setText("");
        addressProgress.setVisibility(View.VISIBLE);
        currentLocation = new Location("");
        currentLocation.setLatitude(latLng.latitude);
        currentLocation.setLongitude(latLng.longitude);
        updateLocation();
    }

    @Override
    public void handleBackPress() {
        // Launched from the tutorial, back opens MainActivity and finishes without logging an
        // event.
        if (fromTutorial) {
            startActivity(new Intent(activity, MainActivity.class));
            finish();
            return;
        }

        if (fromMyLocation) {
            AppUtils.logAnalyticsEvent(activity, "My_location_screen_backpress");
        } else {
            AppUtils.logAnalyticsEvent(activity, "Traffic_locator_screen_backpress");
        }

        finish();
    }

    /**
     * error must be non-null, and an empty error means success. A non-empty error is shown as is,
     * and a null position without an error is reported as an invalid address.
     */
    public final void onGeocodeResult(LatLng latLng, String error) {
        if (!error.isEmpty()) {
            AppUtils.showToast(activity, error);
            return;
        }

        if (latLng == null) {
            AppUtils.showToast(activity, getString(R.string.enter_valid_address));
            return;
        }

        // Same hand-off as onMapClick(LatLng): a found address replaces live tracking for the rest of this
        // activity's life.
        pointChosenByUser = true;
        stopLocationUpdates();
        addressText.setText("");
        addressProgress.setVisibility(View.VISIBLE);
        currentLocation = new Location("");
        currentLocation.setLatitude(latLng.latitude);
        currentLocation.setLongitude(latLng.longitude);
        updateLocation();
    }

    /**
     * A passing settings check requests live updates, then redraws the stored location so it shows
     * before the first fix.
     */
    public final void onSettingsSuccess(LocationSettingsResponse ignored) {
        if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // Updates are delivered on the current thread's looper, which is the main thread for
            // these activity-bound listeners.
            locationClient.requestLocationUpdates(locationRequest, locationCallback, Looper.myLooper());
            updateLocation();
        }
    }

    public final void onSettingsFailure(Exception e) {
        // Treats every failure as an ApiException; any other type throws ClassCastException here.
        int statusCode = ((ApiException) e).getStatusCode();
        switch (statusCode) {
            case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                // With locationDeclined set, the settings dialog is not offered again.
                if (locationDeclined) break;
                try {
                    ResolvableApiException resolvable = (ResolvableApiException) e;
                    // The user's answer arrives in onActivityResult with request code 1.
                    resolvable.startResolutionForResult(activity, 1);
                } catch (Exception ignored) {
                }
                break;

            case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                String errorMessage = getString(R.string.setting_change_unavailable);
                AppUtils.showToast(activity, errorMessage);
                // The settings cannot be fixed from here, so tracking is marked off; the next
                // resume checks again.
                requestingLocationUpdates = false;
                break;
        }
        // Runs for every status code, listed or not, so the stored location is still drawn.
        updateLocation();
    }

    /**
     * Clears the flag whatever the task's outcome; the result itself is never read.
     */
    public final void onLocationUpdatesStopped(Task<Void> result) {
        requestingLocationUpdates = false;
    }

    /**
     * An inner class, so it reads and writes the activity's fields directly; onCreate makes one
     * instance per activity.
     */
    public class AddressResultReceiver extends ResultReceiver {
        public AddressResultReceiver(Handler handler) {
            super(handler);
        }

        @Override
        public void onReceiveResult(int resultCode, Bundle resultData) {
            // resultCode is ignored, so whatever string the service stores under this key is
            // shown. A missing key yields null, which displays as empty text.
            locationAddress = resultData.getString("com.elranix.gps.navigation.live.map.voice.translator.RESULT_DATA_KEY");
            addressProgress.setVisibility(View.GONE);
            addressText.setText(locationAddress);
            // Cleared last so the next fix or pick can start a new lookup.
            addressRequestPending = false;
        }
    }
}
