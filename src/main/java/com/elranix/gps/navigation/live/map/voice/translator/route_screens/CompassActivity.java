/*
 * Runs a compass screen with three modes chosen by tabs: a plain dial, a map centred on the device
 * location, and a live camera preview behind the dial. OrientationSensor reports each azimuth to a
 * listener, which hands it to the UI thread; there the dial image is turned by a short animation
 * and the label gets the formatted reading. Location updates begin with a location settings check
 * and then ask the fused provider for a fix every 10 seconds. Each fix is stored in lastLocation
 * and the map camera moves to it. onStart/onResume start the sensor and location, while
 * onPause/onStop stop them and onStop releases the camera. lastLocation is kept across recreation
 * through the saved-state bundle under "key-location".
 */
package com.elranix.gps.navigation.live.map.voice.translator.route_screens;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.google.android.gms.tasks.Task;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.elranix.gps.navigation.live.map.voice.translator.R;
import app.speech.AppUtils;
import com.elranix.gps.navigation.live.map.voice.translator.configurations.CameraPreview;

import config.AppState;

import base.BaseActivity;

import app.ads.controller.CtaStyle;

import compass.AzimuthFormatter;
import compass.OrientationSensor;

public class CompassActivity extends BaseActivity implements OnMapReadyCallback, View.OnClickListener {
    public ImageView compassIndicator;
    public View mapView;
    public ImageView handImage;
    public Camera camera;
    public FrameLayout cameraContainer;
    public OrientationSensor orientationSensor;
    public TextView degreeLabel;
    public AzimuthFormatter azimuthFormatter;

    /**
     * Heading, in degrees, that the dial was last animated to; rotateCompass starts the next
     * animation from it.
     */
    public float currentAzimuth;

    // ================= MAP PART =================
    public GoogleMap googleMap;
    public FusedLocationProviderClient locationClient;
    public LocationCallback locationCallback;
    public LocationRequest locationRequest;
    public SettingsClient settingsClient;
    public LocationSettingsRequest locationSettingsRequest;
    public Location lastLocation;
    /**
     * True from the moment enableLocationUpdates starts a settings check until updates are stopped
     * or a settings step fails or is cancelled; stopLocationUpdates only removes updates while it
     * is set.
     */
    public boolean updatingLocation;
    // Set once the user declines the location permission or settings; a resume then asks no more.
    public boolean locationDeclined;

    // ================= MAP OVERRIDES =================
    @Override
    public void onMapReady(GoogleMap map) {
        // Any exception from map setup is swallowed, leaving the map as far as it got.
        try {
            googleMap = map;
            googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);

            // With neither fine nor coarse location granted, the map keeps its type but gets no
            // my-location layer, which needs one of them.
            if (ContextCompat.checkSelfPermission(getApplicationContext(), "android.permission.ACCESS_FINE_LOCATION") != PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(getApplicationContext(), "android.permission.ACCESS_COARSE_LOCATION") != PackageManager.PERMISSION_GRANTED) {
                return;
            }

            // From here googleMap is non-null, so later calls to moveMapToLastLocation can move
            // the camera.
            googleMap.setMyLocationEnabled(true);
            googleMap.getUiSettings().setCompassEnabled(true);
        } catch (Exception ignored) {
        }
    }

    // ================= BASIC SETUP =================
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById below, or every lookup returns null.
        setContentView(R.layout.route_activity_compass);
        AppUtils.logAnalyticsEvent(context, "Compass_screen_launch");
        setUpToolbar();
        loadNativeAd();

        // ================= VIEW BINDING =================
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.normal_layout).setOnClickListener(this);
        findViewById(R.id.map_layout).setOnClickListener(this);
        findViewById(R.id.camera_layout).setOnClickListener(this);

        cameraContainer = findViewById(R.id.cameraView);

        compassIndicator = findViewById(R.id.compassIndicator);
        mapView = findViewById(R.id.mapView);

        azimuthFormatter = new AzimuthFormatter(this);
        handImage = findViewById(R.id.main_image_hands);
        degreeLabel = findViewById(R.id.sotw_label);

        // ================= COMPASS SENSOR =================
        setUpOrientationSensor();

        // A device without a magnetic sensor only gets a warning; the sensor and the rest of the
        // screen are still set up.
        if (!hasCompassSensor()) {
            showNoCompassDialog();
        }

        // ================= TAB DEFAULT LOAD =================
        selectTab(0); // Normal compass

        // ================= MAP SETUP =================
        try {
            // The fragment may be absent; when found, getMapAsync calls onMapReady later on the
            // main thread.
            SupportMapFragment mapFragment =
                    (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
            if (mapFragment != null) {
                mapFragment.getMapAsync(this);
            }
        } catch (Exception ignored) {
        }

        // restoreLocation runs while the map is normally not ready yet, so it mostly just restores
        // lastLocation.
        updatingLocation = false;
        restoreLocation(savedInstanceState);
        locationClient = LocationServices.getFusedLocationProviderClient(this);
        settingsClient = LocationServices.getSettingsClient(this);

        // Order matters: buildLocationSettingsRequest reads locationRequest, so
        // createLocationRequest must run before it.
        createLocationCallback();
        createLocationRequest();
        buildLocationSettingsRequest();
    }

    /**
     * Switches views, tints and dial images for mode 0 (normal), 1 (map) or 2 (camera), and stores
     * the option under "key-compass". Any other value is stored but changes nothing on screen.
     */
    public final void selectTab(int option) {
        // remember the selected tab
        pref.saveInt(option, "key-compass");

        switch (option) {
            case 0:
                // The mapView view is shown only in mode 0, and the map fragment's view only in
                // mode 1.
                mapView.setVisibility(View.VISIBLE);
                findViewById(R.id.map).setVisibility(View.GONE);
                AppUtils.logAnalyticsEvent(context, "Compass_normal_tab_btn");
                findViewById(R.id.nativeAd).setVisibility(View.VISIBLE);
                applyAccentTint(findViewById(R.id.iv_normal));
                applyAccentTint(findViewById(R.id.tv_normal));
                applyWhiteTint(findViewById(R.id.iv_map));
                applyWhiteTint(findViewById(R.id.tv_map));
                applyWhiteTint(findViewById(R.id.iv_camera));
                applyWhiteTint(findViewById(R.id.tv_camera));
                // Only the container is hidden here; an open camera stays open until releaseCamera
                // runs.
                cameraContainer.setVisibility(View.GONE);
                glide.load(R.drawable.compass_normal_indicator).into(compassIndicator);
                handImage.setImageResource(R.drawable.compass_normal);
                degreeLabel.setTextColor(ContextCompat.getColor(context, android.R.color.white));
                degreeLabel.setTextColor(ContextCompat.getColor(context, android.R.color.white));
                break;
            case 1:
                mapView.setVisibility(View.GONE);
                findViewById(R.id.map).setVisibility(View.VISIBLE);
                AppUtils.logAnalyticsEvent(context, "Compass_map_tab_btn");
                findViewById(R.id.nativeAd).setVisibility(View.GONE);
                applyWhiteTint(findViewById(R.id.iv_normal));
                applyWhiteTint(findViewById(R.id.tv_normal));
                applyAccentTint(findViewById(R.id.iv_map));
                applyAccentTint(findViewById(R.id.tv_map));
                applyWhiteTint(findViewById(R.id.iv_camera));
                applyWhiteTint(findViewById(R.id.tv_camera));
                cameraContainer.setVisibility(View.GONE);
                glide.load(R.drawable.compass_map_indicator).into(compassIndicator);
                handImage.setImageResource(R.drawable.compass_map);
                degreeLabel.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
                degreeLabel.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
                break;
            case 2:
                findViewById(R.id.map).setVisibility(View.GONE);
                mapView.setVisibility(View.GONE);
                AppUtils.logAnalyticsEvent(context, "Compass_camera_tab_btn");
                findViewById(R.id.nativeAd).setVisibility(View.GONE);
                applyWhiteTint(findViewById(R.id.iv_normal));
                applyWhiteTint(findViewById(R.id.tv_normal));
                applyWhiteTint(findViewById(R.id.iv_map));
                applyWhiteTint(findViewById(R.id.tv_map));
                applyAccentTint(findViewById(R.id.iv_camera));
                applyAccentTint(findViewById(R.id.tv_camera));
                // onStart checks this visibility to decide whether to reopen the camera.
                cameraContainer.setVisibility(View.VISIBLE);
                glide.load(R.drawable.compass_camera_indicator).into(compassIndicator);
                handImage.setImageResource(R.drawable.compass_camera);
                degreeLabel.setTextColor(ContextCompat.getColor(context, R.color.colorPrimaryDark));
                degreeLabel.setTextColor(ContextCompat.getColor(context, R.color.colorPrimaryDark));
                break;
        }
    }

    // ================= COMPASS FUNCTIONS =================
    public final void setUpOrientationSensor() {
        // The sensor is created here but only delivers readings between start() in
        // onStart/onResume and stop() in onPause/onStop.
        orientationSensor = new OrientationSensor(this);

        OrientationSensor.AzimuthListener listener = createOrientationListener();

        orientationSensor.setAzimuthListener(listener);
    }

    public final OrientationSensor.AzimuthListener createOrientationListener() {
        return this::postAzimuthUpdate;
    }

    public final void postAzimuthUpdate(float degrees) {
        // runOnUiThread runs the update at once on the main thread, or posts it there from any
        // other thread, so the views are only changed on the UI thread.
        runOnUiThread(() -> onAzimuthChanged(degrees));
    }

    public final void onAzimuthChanged(float degrees) {
        rotateCompass(degrees);
        updateDegreeText(degrees);
    }

    public final void rotateCompass(float degrees) {
        // Across north (359 to 1) the dial turns the short way: the start is moved by a full turn.
        if (degrees - currentAzimuth > 180) currentAzimuth += 360;
        else if (currentAzimuth - degrees > 180) currentAzimuth -= 360;
        // The angles are negated so the dial turns against the heading. Example: current 350 and
        // new 10 gives 350 - 10 = 340 > 180, so current becomes -10 and the dial turns from 10 to
        // -10, a 20 degree turn. The pivot is the image centre.
        Animation rotateAnimation = new RotateAnimation(
                -currentAzimuth,
                -degrees,
                Animation.RELATIVE_TO_SELF,
                0.5f,
                Animation.RELATIVE_TO_SELF,
                0.5f
        );

        // Stored before the animation runs, so the next reading starts from this end angle.
        currentAzimuth = degrees;

        // A reading that arrives within the 500 ms starts a new animation from currentAzimuth,
        // replacing the one still running.
        rotateAnimation.setDuration(500);
        rotateAnimation.setRepeatCount(0);
        // Without fillAfter the image would snap back to its unrotated pose when the animation
        // ends.
        rotateAnimation.setFillAfter(true);

        handImage.startAnimation(rotateAnimation);
    }

    public final void updateDegreeText(float degrees) {
        degreeLabel.setText(azimuthFormatter.format(degrees));
    }

    /**
     * True when the sensor list holds at least one magnetic field sensor.
     */
    public final boolean hasCompassSensor() {
        SensorManager sensorManager =
                (SensorManager) getSystemService(SENSOR_SERVICE);

        return !sensorManager.getSensorList(
                Sensor.TYPE_MAGNETIC_FIELD
        ).isEmpty();
    }

    public final void showNoCompassDialog() {
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context);

        builder.setTitle(getString(R.string.alert));
        builder.setMessage(getString(R.string.devicenotsupportcompass));
        builder.setPositiveButton(
                getString(R.string.ok),
                CompassActivity::dismissDialog
        );

        builder.show();
    }

    /**
     * Static, with the DialogInterface.OnClickListener signature, so it can be passed as a method
     * reference; it only closes the dialog.
     */
    public static void dismissDialog(
            DialogInterface dialog,
            int which
    ) {
        dialog.dismiss();
    }

    // ================= CAMERA =================
    public final void showCameraPreview() {
        // Without a camera feature the call does nothing, and the container stays as it was.
        if (hasCameraFeature()) {
            // A camera already open (a second tap) is let go first, else the new open fails.
            releaseCamera();
            // camera is null here if opening failed.
            camera = openCamera();

            CameraPreview preview =
                    new CameraPreview(this, camera);

            // The old preview is removed so the container holds only the newest one.
            cameraContainer.removeAllViews();
            cameraContainer.addView(preview);
        }
    }

    public final boolean hasCameraFeature() {
        return getPackageManager()
                .hasSystemFeature(
                        PackageManager.FEATURE_CAMERA
                );
    }

    /**
     * Camera.open opens the first back-facing camera. A failure or exception yields null instead
     * of throwing.
     */
    public static Camera openCamera() {
        Camera openedCamera = null;

        try {
            openedCamera = Camera.open();
        } catch (Exception ignored) {
        }

        return openedCamera;
    }

    /**
     * stopPreview has its own try so that release still runs if stopping fails. Setting camera to
     * null makes a second call a no-op.
     */
    public final void releaseCamera() {
        try {
            if (camera != null) {
                try {
                    camera.stopPreview();
                } catch (Exception ignored) {
                }

                camera.release();

                camera = null;
            }

        } catch (Exception ignored) {
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Usually a no-op, since onStop has already cleared updatingLocation.
        stopLocationUpdates();

        releaseCamera();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only the sensor stops on pause; location updates and the camera keep running until
        // onStop.
        orientationSensor.stop();
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Code 104 is handled as the location permission result and 106 as the camera one; only
        // the first grant result is checked.
        if (requestCode == 104) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                enableLocationUpdates();
            } else {
                // Setting the flag keeps onResume from asking for the permission again.
                locationDeclined = true;
                AppUtils.showPermissionDeniedMessage(context);
            }
        } else if (requestCode == 106) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // The camera opens before the tab switch, in the same order as the camera tap in
                // onClick.
                showCameraPreview();
                selectTab(2);
            } else {
                AppUtils.showPermissionDeniedMessage(context);
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();

        orientationSensor.start();


        // A missing location permission is asked for on each resume until the user declines.
        if (AppUtils.hasLocationPermission(context)) {
            // onStop removed any updates, so each resume with permission runs the settings check
            // and requests updates again.
            enableLocationUpdates();
        } else if (!locationDeclined) {
            AppUtils.requestLocationPermission(context);
        }

        // Recentres the map on the last known point, which may be a restored one, before any new
        // fix arrives.
        moveMapToLastLocation();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // lastLocation may be null; restoreLocation reads the key back on recreation.
        outState.putParcelable("key-location", lastLocation);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Paired with stop() in onStop, so readings flow only while the screen is visible.
        orientationSensor.start();
        // onStop released the camera: the camera mode opens it again with a new preview.
        if (cameraContainer.getVisibility() == View.VISIBLE) showCameraPreview();
    }

    @Override
    public void onStop() {
        super.onStop();

        // Location, camera and sensor are all let go on stop; onStart and onResume set them up
        // again.
        stopLocationUpdates();

        releaseCamera();

        orientationSensor.stop();
    }

    // ================= MAP FUNCTIONS =================
    public final void requestLocationUpdates(LocationSettingsResponse result) {
        // Checked again because requesting updates without either permission would throw a
        // SecurityException. The settings response itself is not read.
        if (ContextCompat.checkSelfPermission(getApplicationContext(), "android.permission.ACCESS_FINE_LOCATION") != PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(getApplicationContext(), "android.permission.ACCESS_COARSE_LOCATION") != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        // Called from a success listener that runs on the main thread, so Looper.myLooper delivers
        // fixes to the callback on the main looper.
        locationClient.requestLocationUpdates(
                locationRequest,
                locationCallback,
                Looper.myLooper()
        );
        moveMapToLastLocation();
    }

    /**
     * The flag is set before the asynchronous check so that a stop arriving meanwhile still
     * removes updates. Listeners tied to the activity are dropped when it stops.
     */
    private void enableLocationUpdates() {
        updatingLocation = true;
        settingsClient.checkLocationSettings(locationSettingsRequest)
                .addOnSuccessListener(this, CompassActivity.this::requestLocationUpdates)
                .addOnFailureListener(this, CompassActivity.this::handleSettingsError);
    }

    private void stopLocationUpdates() {
        // The flag is cleared at once: a removal finishing after a quick restart must not clear the
        // flag of the updates that restart requested.
        if (!updatingLocation) return;
        updatingLocation = false;

        // Removal is keyed by the callback object, so the same locationCallback instance must be
        // used for both request and removal.
        locationClient.removeLocationUpdates(locationCallback);
    }

    /**
     * Acts only once both a fix and the map exist. clear() drops anything drawn on the map before
     * the camera moves to zoom level 15.
     */
    private void moveMapToLastLocation() {
        if (lastLocation != null && googleMap != null) {
            try {
                googleMap.clear();

                if (ContextCompat.checkSelfPermission(getApplicationContext(), "android.permission.ACCESS_FINE_LOCATION") != PackageManager.PERMISSION_GRANTED &&
                        ContextCompat.checkSelfPermission(getApplicationContext(), "android.permission.ACCESS_COARSE_LOCATION") != PackageManager.PERMISSION_GRANTED) {
                    return;
                }

                LatLng latLng = new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude());
                googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15));
            } catch (Exception ignored) {
            }
        }
    }

    private void restoreLocation(Bundle bundle) {
        // The bundle is null on a first launch, so there is nothing to restore.
        if (bundle == null) return;

        // Only a bundle that holds the key overwrites lastLocation; a stored null is still read
        // back as null.
        if (bundle.keySet().contains("key-location")) {
            lastLocation = bundle.getParcelable("key-location");
        }

        moveMapToLastLocation();
    }

    private void buildLocationSettingsRequest() {
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(locationRequest);
        locationSettingsRequest = builder.build();
    }

    private void createLocationCallback() {
        // Each batch stores only its newest fix, then moves the map camera to it.
        locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult result) {
                super.onLocationResult(result);

                setLastLocation(result.getLastLocation());
                updateCameraFromLocation();
            }
        };
    }

    private void createLocationRequest() {
        // Asks for a fix every 10000 ms (10 seconds) at high accuracy.
        // buildLocationSettingsRequest checks settings against this request.
        locationRequest = new LocationRequest.Builder(
                10000
        )
                .setPriority(
                        Priority.PRIORITY_HIGH_ACCURACY
                )
                .build();
    }

    private void setLastLocation(
            Location location
    ) {
        lastLocation = location;
    }

    private void updateCameraFromLocation() {
        moveMapToLastLocation();
    }

    public final void handleSettingsError(Exception e) {
        // The cast assumes the failure is an ApiException.
        int status = ((ApiException) e).getStatusCode();

        switch (status) {
            // Shows the system dialog to fix settings under request code 1, unless the user has
            // already declined; onActivityResult handles that code. Other codes leave
            // updatingLocation unchanged.
            case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                if (locationDeclined) break;
                try {
                    ((ResolvableApiException) e).startResolutionForResult(context, 1);
                } catch (Exception ignored) {
                }
                break;

            case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                AppUtils.showToast(
                        context,
                        getString(R.string.setting_change_unavailable)
                );
                // Nothing was requested, so the flag is cleared and a later stop removes nothing.
                updatingLocation = false;
                break;

            default:
                break;
        }
        // Whatever the outcome, the map still moves to the last known point.
        moveMapToLastLocation();
    }

    public final void onLocationUpdatesStopped(Task<Void> task) {
        updatingLocation = false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Code 1 is the settings resolution started in handleSettingsError. A cancel marks
        // location as declined; a success is left to onResume, which starts the settings check
        // again.
        if (requestCode == 1) {
            if (resultCode == RESULT_CANCELED) {
                locationDeclined = true;
                updatingLocation = false;
                moveMapToLastLocation();
            }
        }
    }

    // ================= TINTS =================
    private void applyAccentTint(View view) {
        // An ImageView gets a colour filter and a TextView a text colour; any other view, or null,
        // is left unchanged.
        if (view instanceof ImageView) {
            ((ImageView) view).setColorFilter(
                    ContextCompat.getColor(context, R.color.colorThemeLight)
            );
        } else if (view instanceof TextView) {
            ((TextView) view).setTextColor(
                    ContextCompat.getColor(
                            context,
                            R.color.colorThemeLight
                    )
            );
        }
    }

    private void applyWhiteTint(View view) {
        if (view instanceof ImageView) {
            ((ImageView) view).setColorFilter(
                    ContextCompat.getColor(context, R.color.colorWhite)
            );
        } else if (view instanceof TextView) {
            ((TextView) view).setTextColor(
                    ContextCompat.getColor(
                            context,
                            R.color.colorWhite
                    )
            );
        }
    }

    // ================= OTHERS =================
    public final void loadNativeAd() {
        // The ad is shown or not according to the AppState compass flag, inside the nativeAd view,
        // which selectTab hides in the map and camera modes.
        showAd(
                AppState.INSTANCE.getCompassNativeEnable(),
                findViewById(R.id.nativeAd),
                "Compass_Screen",
                "COMMON_NATIVE_KEY",
                CtaStyle.SMALL_BOTTOM_CTA,
                false
        );
    }


    private void setUpToolbar() {
        try {
            // A failure to find or set the toolbar is swallowed, leaving the screen without an
            // action bar.
            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.normal_layout) {
            selectTab(0);
        } else if (id == R.id.map_layout) {
            selectTab(1);
        } else if (id == R.id.iv_back) {
            navigateBack();
        } else if (id == R.id.camera_layout) {
            // Without permission only a request is made; the tab switch then happens in
            // onRequestPermissionsResult under code 106 once it is granted.
            if (AppUtils.hasCameraPermission(context)) {
                showCameraPreview();
                selectTab(2);
            } else {
                AppUtils.requestCameraPermission(context);
            }
        }


    }

    @Override
    public void navigateBack() {
        AppUtils.logAnalyticsEvent(context, "Compass_screen_backpress");
        // Stores 0 under "key-compass" before the screen closes.
        selectTab(0);
        finish();
    }
}
