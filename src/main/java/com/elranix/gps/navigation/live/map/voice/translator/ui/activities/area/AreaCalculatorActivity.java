package com.elranix.gps.navigation.live.map.voice.translator.route_screens;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.location.Priority;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.elranix.gps.navigation.live.map.voice.translator.R;
import com.elranix.gps.navigation.live.map.voice.translator.configurations.AppConfig;
import com.elranix.gps.navigation.live.map.voice.translator.configurations.AppUtils;
import com.elranix.gps.navigation.live.map.voice.translator.configurations.AreaStorage;
import com.elranix.gps.navigation.live.map.voice.translator.configurations.SavedArea;

import base.BaseActivity;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class AreaCalculatorActivity extends BaseActivity implements
        OnMapReadyCallback, View.OnClickListener,
        GoogleMap.OnMarkerClickListener, GoogleMap.OnMapClickListener {

    private GoogleMap map;
    private FusedLocationProviderClient fusedLocationClient;
    private SettingsClient settingsClient;
    private LocationRequest locationRequest;
    private LocationSettingsRequest locationSettingsRequest;
    private LocationCallback locationCallback;
    private Location lastLocation;

    private boolean updatingLocation;
    private boolean fromHistory = false;
    private boolean areaUpdated = false;
    private TextView areaText;
    private TextView pinCountText;
    private ImageView moveButton;
    private final ArrayList<LatLng> drawnPoints = new ArrayList<>();
    private final ArrayList<Marker> markerPoints = new ArrayList<>();
    private SavedArea savedArea = null;
    private Polygon polygon = null;
    private AreaStorage areaStorage;

    /**
     * Returns early until both a location and the map exist. Otherwise it clears every marker and
     * polygon before placing the location marker at zoom 16.
     */
    private void handleLocationUpdate() {
        if (lastLocation == null || map == null) {
            return;
        }
        try {
            map.clear();
            if (ContextCompat.checkSelfPermission(getApplicationContext(),
                    Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(getApplicationContext(),
                    Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            LatLng latLng = new LatLng(
                    lastLocation.getLatitude(), lastLocation.getLongitude());
            map.addMarker(new MarkerOptions().position(latLng));
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16));
        } catch (Exception ignored) {
        }
    }

    private void createLocationCallback() {
        // Without a shape yet, the first fix clears the map and stops updates, so a single
        // location is used. handleLocationUpdate then places the marker and centres the camera on
        // it.
        locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                super.onLocationResult(locationResult);
                lastLocation = locationResult.getLastLocation();
                if (!fromHistory) {
                    if (map != null) {
                        map.clear();
                    }
                    stopLocationVerification();
                }
                handleLocationUpdate();
            }
        };
    }

    private void createLocationRequest() {
        // Location update interval is 10000 ms, about one fix every 10 seconds.
        locationRequest = new LocationRequest.Builder(10000)
                .setPriority(Priority.PRIORITY_HIGH_ACCURACY)
                .build();
    }

    private void buildLocationSettingsRequest() {
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(locationRequest);
        locationSettingsRequest = builder.build();
    }

    /**
     * The flag is set before the settings check so a stop requested meanwhile still removes
     * updates.
     */
    private void startLocationVerification() {
        updatingLocation = true;
        settingsClient.checkLocationSettings(locationSettingsRequest)
                .addOnSuccessListener(this, (LocationSettingsResponse locationSettingsResponse) -> {
                    if (ContextCompat.checkSelfPermission
                            (getApplicationContext(),
                                    Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                            || ContextCompat.checkSelfPermission
                            (getApplicationContext(),
                                    Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                        // Looper.myLooper() is the main looper here because the success listener
                        // is bound to the activity, so results arrive on the UI thread where the
                        // map can be changed.
                        fusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, Looper.myLooper());
                        // Shows a location restored from saved state right away, without waiting
                        // for a new fix.
                        handleLocationUpdate();
                    }
                })
                .addOnFailureListener(this, e -> {
                    int statusCode = ((ApiException) e).getStatusCode();
                    switch (statusCode) {
                        case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                            try {
                                ResolvableApiException rae = (ResolvableApiException) e;
                                // Request code 1 must match the check in onActivityResult, which
                                // resets the flag when the user declines the settings change.
                                rae.startResolutionForResult(context, 1);
                            } catch (Exception ignored) {
                            }
                            break;
                        case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                            AppUtils.showToast(context
                                    , getString(R.string.setting_change_unavailable));
                            updatingLocation = false;
                            break;
                    }
                    handleLocationUpdate();
                });
    }

    /**
     * updatingLocation is cleared only when the removal completes. When the screen opens from
     * history it stays false, so this guard keeps the unset fusedLocationClient from being touched
     * in onPause and onDestroy.
     */
    private void stopLocationVerification() {
        if (!updatingLocation) return;

        fusedLocationClient.removeLocationUpdates(locationCallback)
                .addOnCompleteListener(this, task -> updatingLocation = false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            if (resultCode == RESULT_CANCELED) {
                updatingLocation = false;
                handleLocationUpdate();
            }
        }
    }

    private void setTintSelected(View view) {
        if (view instanceof ImageView) {
            ((ImageView) view).setColorFilter(ContextCompat.getColor(context, R.color.colorThemeLight));
        } else if (view instanceof TextView) {
            ((TextView) view).setTextColor(ContextCompat.getColor(
                    context, R.color.colorThemeLight));
        }
    }

    private void setTintUnselected(View view) {
        if (view instanceof ImageView) {
            ((ImageView) view).setColorFilter(ContextCompat.getColor(context, R.color.colorWhite));
        } else if (view instanceof TextView) {
            ((TextView) view).setTextColor(ContextCompat.getColor(context, R.color.colorWhite));
        }
    }

    /**
     * Codes are 0 terrain, 1 hybrid, 2 normal, 3 satellite. Any other value is still stored but
     * changes neither tints nor map. The map may still be null when a button is tapped; the stored
     * type is applied later in onMapReady.
     */
    private void setMapType(int type) {
        prefs.putInt("key-area_calculator", type);
        switch (type) {
            case 0:
                setTintSelected(findViewById(R.id.iv_terrain));
                setTintSelected(findViewById(R.id.tv_terrain));
                setTintUnselected(findViewById(R.id.iv_hybrid));
                setTintUnselected(findViewById(R.id.tv_hybrid));
                setTintUnselected(findViewById(R.id.iv_normal));
                setTintUnselected(findViewById(R.id.tv_normal));
                setTintUnselected(findViewById(R.id.iv_satellite));
                setTintUnselected(findViewById(R.id.tv_satellite));
                if (map != null)
                    map.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
                break;

            case 1:
                setTintUnselected(findViewById(R.id.iv_terrain));
                setTintUnselected(findViewById(R.id.tv_terrain));
                setTintSelected(findViewById(R.id.iv_hybrid));
                setTintSelected(findViewById(R.id.tv_hybrid));
                setTintUnselected(findViewById(R.id.iv_normal));
                setTintUnselected(findViewById(R.id.tv_normal));
                setTintUnselected(findViewById(R.id.iv_satellite));
                setTintUnselected(findViewById(R.id.tv_satellite));
                if (map != null)
                    map.setMapType(GoogleMap.MAP_TYPE_HYBRID);
                break;

            case 2:
                setTintUnselected(findViewById(R.id.iv_terrain));
                setTintUnselected(findViewById(R.id.tv_terrain));
                setTintUnselected(findViewById(R.id.iv_hybrid));
                setTintUnselected(findViewById(R.id.tv_hybrid));
                setTintSelected(findViewById(R.id.iv_normal));
                setTintSelected(findViewById(R.id.tv_normal));
                setTintUnselected(findViewById(R.id.iv_satellite));
                setTintUnselected(findViewById(R.id.tv_satellite));
                if (map != null)
                    map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                break;

            case 3:
                setTintUnselected(findViewById(R.id.iv_terrain));
                setTintUnselected(findViewById(R.id.tv_terrain));
                setTintUnselected(findViewById(R.id.iv_hybrid));
                setTintUnselected(findViewById(R.id.tv_hybrid));
                setTintUnselected(findViewById(R.id.iv_normal));
                setTintUnselected(findViewById(R.id.tv_normal));
                setTintSelected(findViewById(R.id.iv_satellite));
                setTintSelected(findViewById(R.id.tv_satellite));
                if (map != null)
                    map.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                break;
        }
    }

    private void restoreLocation(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            if (savedInstanceState.keySet().contains("key-location")) {
                lastLocation = savedInstanceState.getParcelable("key-location");
            }
            handleLocationUpdate();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skipped both when opened from history and after drawing has started, so resuming never
        // restarts tracking over a drawn shape.
        if (!fromHistory) {
            if (AppUtils.hasLocationPermission(context)) {
                startLocationVerification();
            } else {
                AppUtils.requestLocationPermission(context);
            }
            handleLocationUpdate();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        stopLocationVerification();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopLocationVerification();
    }

    private void setupToolbar() {
        try {
            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Stored before super so restoreLocation can read it back under the same key after
        // recreation.
        outState.putParcelable("key-location", lastLocation);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_area_calculator);
        AppUtils.logEvent(context, "Area_calculator_screen_launch");
        setupToolbar();
        areaText = findViewById(R.id.tv_area);
        areaText.setText(getString(R.string.area) + getString(R.string.area_default));
        pinCountText = findViewById(R.id.tv_pin);
        moveButton = findViewById(R.id.iv_move);
        moveButton.setSelected(true);
        moveButton.setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(v -> {
            closeActivity();
        });
        findViewById(R.id.area_undo_layout).setOnClickListener(this);
        findViewById(R.id.save_layout).setOnClickListener(this);
        findViewById(R.id.area_detail_layout).setOnClickListener(this);
        findViewById(R.id.terrain_layout).setOnClickListener(this);
        findViewById(R.id.hybrid_layout).setOnClickListener(this);
        findViewById(R.id.normal_layout).setOnClickListener(this);
        findViewById(R.id.satellite_layout).setOnClickListener(this);
        findViewById(R.id.refresh_layout).setOnClickListener(this);
        findViewById(R.id.share_layout).setOnClickListener(this);
        if (AppConfig.apiKey == null || AppConfig.apiKey.equals("")) {
            AppUtils.initConfig();
        }
        areaStorage = new AreaStorage(this);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            fromHistory = extras.getBoolean("isFromHistory", false);
            savedArea = extras.getParcelable("areaData");
        }
        try {
            SupportMapFragment mapFragment = (SupportMapFragment)
                    getSupportFragmentManager().findFragmentById(R.id.map);
            if (mapFragment != null) {
                mapFragment.getMapAsync(this);
            }
        } catch (Exception ignored) {
        }
        updatingLocation = false;
        // The location client, settings client, callback and request are built only in the else
        // branch. Code that uses them is reached only when fromHistory was false at creation or
        // when updatingLocation is true.
        if (fromHistory) {
            findViewById(R.id.refresh_layout).setVisibility(View.GONE);
            ((TextView) findViewById(R.id.tvSave)).setText(getString(R.string.update));
        } else {
            // The demo keeps appearing on each launch until its checkbox is ticked when OK is
            // pressed.
            if (!prefs.getBoolean("key-show_demo")) {
                showDemoDialog();
            }
            restoreLocation(savedInstanceState);
            fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
            settingsClient = LocationServices.getSettingsClient(this);
            createLocationCallback();
            createLocationRequest();
            buildLocationSettingsRequest();
        }
    }

    private void showDemoDialog() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_demo_area, null);
        CheckBox cbDontShow = view.findViewById(R.id.cbDont);
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setView(view);
        ImageView gifView = view.findViewById(R.id.area_gif);
        imageLoader.load(R.drawable.animation).into(gifView);
        final AlertDialog alertDialog = builder.create();
        view.findViewById(R.id.btn_ok).setOnClickListener(v -> {
            alertDialog.dismiss();
            if (cbDontShow.isChecked()) {
                prefs.putBoolean("key-show_demo", true);
            }
        });
        alertDialog.show();
    }

    @Override
    public void onMapReady(@NonNull GoogleMap googleMap) {
        try {
            // map is assigned first because setMapType and addPoint both use it.
            map = googleMap;
            // The default type 3 is satellite; the stored value is whatever setMapType last saved.
            int mapType = prefs.getInt("key-area_calculator", 3);
            setMapType(mapType);
            if (fromHistory) {
                if (savedArea != null) {
                    ArrayList<LatLng> latLngArrayList = savedArea.points;
                    LatLngBounds.Builder latLngBuilder = new LatLngBounds.Builder();
                    for (LatLng point : latLngArrayList) {
                        latLngBuilder.include(point);
                        addPoint(point);
                    }
                    // This overload takes the width and height, in pixels, of the area the bounds
                    // are fitted into, here 400 by 400 with no padding. It works before the map
                    // view has been laid out.
                    int distance = 400;
                    LatLngBounds latLngBounds = latLngBuilder.build();
                    map.animateCamera(CameraUpdateFactory
                            .newLatLngBounds(latLngBounds, distance, distance, 0));
                }
            }
            // Tap and marker listeners are attached only after this check, so without either
            // location permission taps add and remove no points.
            if (ContextCompat.checkSelfPermission(getApplicationContext(),
                    Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(getApplicationContext(),
                    Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            map.setOnMarkerClickListener(this);
            map.setMyLocationEnabled(true);
            map.getUiSettings().setMyLocationButtonEnabled(true);
            map.setOnMapClickListener(this);
        } catch (Exception ignored) {
        }
    }

    /**
     * drawnPoints, markerPoints and the marker tags stay index-aligned: entry i of each list and
     * tag i refer to the same point. Every path that removes points clears all three and rebuilds
     * through this method.
     */
    public void addPoint(LatLng latLng) {
        drawnPoints.add(latLng);
        // A polygon needs at least three vertices, so with one or two points only pins are shown
        // and the area text keeps its previous value. From three on, the shape is removed and
        // redrawn from the full list each time.
        if (drawnPoints.size() > 2) {
            if (polygon != null) {
                polygon.remove();
            }
            PolygonOptions polygonOptions = new PolygonOptions();
            polygonOptions.addAll(drawnPoints);
            polygonOptions.clickable(true);
            polygonOptions.strokeColor(ContextCompat.getColor(
                    context, R.color.colorMapStoke));
            polygonOptions.fillColor(ContextCompat.getColor(
                    context, R.color.colorMapFill));
            polygonOptions.strokeWidth(2f);
            polygon = map.addPolygon(polygonOptions);
            // Example: 1234.5 formats as "1,234.50". The integer part is optional in this pattern,
            // so 0.5 formats as ".50".
            DecimalFormat decimalFormat = new DecimalFormat("#,###.00");
            double area = AppUtils.calculateArea(polygon.getPoints());
            areaText.setText(getString(R.string.area) + " : "
                    + decimalFormat.format(area) + " (m\u00B2)");
        }
        // Show the pin on the map

        pinCountText.setText(String.valueOf(drawnPoints.size()));
        Marker marker = map.addMarker(new MarkerOptions().position(latLng)
                .icon(AppUtils.createPinIcon(pinCountText)));
        // The tag holds the index of the point in drawnPoints
        marker.setTag(drawnPoints.size() - 1);
        markerPoints.add(marker);
    }

    @Override
    public void onMapClick(@NonNull LatLng latLng) {
        try {
            beginDrawing(latLng);
        } catch (Exception ignored) {
        }

    }

    /**
     * fromHistory doubles as "drawing has started". Once set, location results no longer clear the
     * map or stop updates, onResume no longer restarts location checks, and the map is not cleared
     * again on later taps.
     */
    private void beginDrawing(LatLng latLng) {
        // The first tap clears the location marker and stops location updates
        if (!fromHistory) {
            map.clear();
            stopLocationVerification();
            fromHistory = true;
        }
        if (latLng != null) {
            addPoint(latLng);
        }
    }

    @Override
    public boolean onMarkerClick(@NonNull Marker marker) {
        // Only the point markers carry an index tag. The current-location marker has none, so
        // tapping it removes nothing.
        try {
            if (marker.getTag() != null && !marker.getTag().equals("")) {
                removeMarker(marker);
            }
        } catch (Exception ignored) {
        }
        // Returning false keeps the map's default marker-tap behaviour.
        return false;
    }

    private void removeMarker(Marker marker) {
        int markerTag = AppUtils.parseIndex(String.valueOf(marker.getTag()));

        // Redraw the shape from the remaining points
        List<LatLng> clonedPoints = new ArrayList<>(drawnPoints);
        // markerTag is a primitive int, so this calls List.remove(int) and drops the point at that
        // position; a boxed Integer would pick remove(Object) and remove nothing.
        clonedPoints.remove(markerTag);
        map.clear();
        drawnPoints.clear();
        markerPoints.clear();
        // map.clear() has already taken the polygon off the map, so the field is dropped and the
        // next addPoint draws a new one.
        polygon = null;
        areaText.setText(getString(R.string.area) + getString(R.string.area_default));
        // Re-adding the remaining points renumbers every marker tag from 0, keeping tags equal to
        // list positions. Example: tags 0..3 on A,B,C,D, remove tag 1, and A,C,D come back tagged
        // 0,1,2.
        if (clonedPoints.size() > 0) {
            LatLngBounds.Builder latLngBuilder = new LatLngBounds.Builder();
            for (LatLng point : clonedPoints) {
                latLngBuilder.include(point);
                addPoint(point);
            }
            map.animateCamera(CameraUpdateFactory.newLatLngBounds(latLngBuilder.build(), 0));
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.save_layout) {
            if (polygon != null) {
                AppUtils.logEvent(context, "Area_calculator_save_btn");
                showSaveDialog();
            } else {
                AppUtils.showToast(context
                        , getString(R.string.draw_area_to_get_detail));
            }

        } else if (id == R.id.area_undo_layout) {
            if (markerPoints != null && markerPoints.size() > 0) {
                // Undo takes the newest marker, whose tag is the last index, so it drops the last
                // point added.
                removeMarker(markerPoints.get(markerPoints.size() - 1));
            } else {
                AppUtils.showToast(context
                        , getString(R.string.draw_area_first));
            }
        } else if (id == R.id.iv_move) {
            // The selected state tracks whether layout_a is visible.
            if (moveButton.isSelected()) {
                findViewById(R.id.layout_a).setVisibility(View.GONE);
                moveButton.setSelected(false);
            } else {
                findViewById(R.id.layout_a).setVisibility(View.VISIBLE);
                moveButton.setSelected(true);
            }
        } else if (id == R.id.area_detail_layout) {
            if (polygon != null) {
                Intent i = new Intent(context, AreaDetailActivity.class);
                i.putExtra("area", areaText.getText().toString().trim());
                i.putParcelableArrayListExtra("list", (ArrayList<LatLng>) polygon.getPoints());
                startActivity(i);
            } else {
                AppUtils.showToast(context
                        , getString(R.string.draw_area_to_get_detail));
            }
        } else if (id == R.id.terrain_layout) {
            setMapType(0);
        } else if (id == R.id.hybrid_layout) {
            setMapType(1);
        } else if (id == R.id.normal_layout) {
            setMapType(2);
        } else if (id == R.id.satellite_layout) {
            setMapType(3);
        } else if (id == R.id.refresh_layout) {
            // Clears all three index-aligned collections together, so the next point starts again
            // at tag 0.
            try {
                if (map != null) {
                    map.clear();
                }
                drawnPoints.clear();
                markerPoints.clear();
                polygon = null;
                areaText.setText(getString(R.string.area) + getString(R.string.area_default));
            } catch (Exception ignored) {
            }

        } else if (id == R.id.share_layout) {
            if (polygon != null) {
                showShareDialog();
            } else {
                AppUtils.showToast(context
                        , getString(R.string.draw_area_first_to_share));
            }
        }
    }

    private void showShareDialog() {
        // Frames every drawn point with 100 px padding first, so a snapshot taken from the dialog
        // shows the whole shape.
        if (drawnPoints.size() > 0) {
            LatLngBounds.Builder latLngBuilder = new LatLngBounds.Builder();
            for (LatLng point : drawnPoints) {
                latLngBuilder.include(point);
            }
            map.animateCamera(CameraUpdateFactory.newLatLngBounds(latLngBuilder.build(), 100));
        }
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_share_area, null, false);
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.DialogTheme);
        builder.setView(view);
        builder.setCancelable(true);
        final AlertDialog alertDialog = builder.create();
        view.findViewById(R.id.share_area_image)
                .setOnClickListener(v -> {
                    // On Android 13 (API 33) and above the snapshot is saved without asking for
                    // storage permission. Below that, a denied check asks for it and closes the
                    // dialog; code 107 in onRequestPermissionsResult retries the capture.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        captureSnapshot();
                        alertDialog.dismiss();
                    } else {
                        if (AppUtils.hasStoragePermission(context)) {
                            captureSnapshot();
                            alertDialog.dismiss();
                        } else {
                            AppUtils.requestStoragePermission(context);
                            alertDialog.dismiss();
                        }
                    }
                });
        view.findViewById(R.id.share_area_text)
                .setOnClickListener(v -> {
                    try {
                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("text/plain");
                        shareIntent.putExtra(Intent.EXTRA_SUBJECT,
                                getString(R.string.app_name));
                        String body = areaText.getText().toString().trim() + "\n\n" +
                                AppUtils.buildShareText(polygon.getPoints());
                        shareIntent.putExtra(Intent.EXTRA_TEXT, body);
                        startActivity(Intent.createChooser(shareIntent,
                                getString(R.string.share_area_via)));
                        alertDialog.dismiss();
                    } catch (Exception ignored) {
                    }
                });
        alertDialog.show();

    }

    private void captureSnapshot() {
        try {
            map.snapshot(this::saveSnapshot);
        } catch (Exception ignored) {
        }
    }

    private void saveSnapshot(Bitmap snapshot) {
        AppUtils.saveBitmap(context, snapshot);
    }

    private void showSaveDialog() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_add_area, null, false);
        EditText etName = view.findViewById(R.id.et_area_info);
        etName.setText("");
        // Editing an existing area pre-fills its name and places the cursor at the end.
        if (fromHistory && savedArea != null) {
            TextView tvAdd = view.findViewById(R.id.tvAdd);
            tvAdd.setText(getString(R.string.update_area));
            etName.setText(savedArea.name);
            etName.requestFocus();
            etName.setSelection(etName.length());
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.DialogTheme);
        builder.setView(view);
        builder.setCancelable(true);
        final AlertDialog alertDialog = builder.create();
        alertDialog.setOnDismissListener(dialog -> alertDialog.dismiss());
        view.findViewById(R.id.btn_add_area)
                .setOnClickListener(v -> saveArea(etName, alertDialog, v));
        alertDialog.show();
    }

    private void saveArea(EditText etName, AlertDialog alertDialog, View v) {
        String value = etName.getText().toString().trim();
        // An empty or whitespace-only name shows a toast and leaves the dialog open.
        if (TextUtils.isEmpty(value)) {
            AppUtils.showToast(context
                    , getString(R.string.enter_location_info));
        } else {
            AppUtils.hideKeyboard(context, etName);
            alertDialog.dismiss();
            if (areaStorage != null) {
                // A non-null savedArea means the screen was opened with areaData; fromHistory
                // alone can also mean drawing has started.
                if (fromHistory && savedArea != null) {
                    String area = areaText.getText().toString().trim();
                    if (areaStorage.updateArea(savedArea.id, value, area, drawnPoints)) {
                        // Set only on a successful update; closeActivity uses it to report
                        // RESULT_OK.
                        areaUpdated = true;
                        AppUtils.showToast(context
                                , getString(R.string.area_updated));
                    }
                } else {
                    String area = areaText.getText().toString().trim();
                    if (areaStorage.saveArea(value, area, drawnPoints)) {
                        AppUtils.showToast(context
                                , getString(R.string.area_saved));
                    }
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 104 restarts location checks and 107 retries the snapshot. These codes have to stay in
        // step with the requests that produce them.
        if (requestCode == 104) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startLocationVerification();
            } else {
                AppUtils.onPermissionDenied(context);
            }
        } else if (requestCode == 107) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                captureSnapshot();
            } else {
                AppUtils.onPermissionDenied(context);
            }
        }
    }

    @Override
    public void closeActivity() {
        AppUtils.logEvent(context, "Area_calculator_screen_backpress");
        if (prefs.getBoolean("key-ads_free")) {
            if (areaUpdated) {
                if (fromHistory && savedArea != null) {
                    setResult(RESULT_OK);
                }
            }
            finish();
        } else {
            if (!fromHistory) {
                finish();
            } else {
                if (areaUpdated) {
                    if (savedArea != null) {
                        setResult(RESULT_OK);
                    }
                }
                finish();
            }
        }
    }
}
