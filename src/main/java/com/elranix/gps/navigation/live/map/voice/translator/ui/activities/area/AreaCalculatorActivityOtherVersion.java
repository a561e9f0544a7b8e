// Out of the build (README): members of the other version's area screen (route_screens/AreaCalculatorActivity) that the joined AreaCalculatorActivity does through the main version's handlers (app.area, MapController, AreaViewModel), kept here unchanged.
package com.elranix.gps.navigation.live.map.voice.translator.ui.activities.area;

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

/**
 * Keeps the area screen's shared state in step. Location checks and updates run while fromHistory
 * is false, and the first tap starts drawing and stops them. drawnPoints, markerPoints and polygon
 * hold the shape that the undo, refresh, save, share and detail actions work on. updatingLocation
 * records whether updates may be registered, so stopping never touches the location client when
 * nothing was started.
 */
class OtherVersionMembers {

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
            // It returns only when both fine and coarse location are denied; either grant is
            // enough to place the marker.
            if (ContextCompat.checkSelfPermission(getApplicationContext(),
                    Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(getApplicationContext(),
                    Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            // Built from the fix held in lastLocation; the marker gets no tag, which onMarkerClick
            // relies on to leave it in place.
            LatLng latLng = new LatLng(
                    lastLocation.getLatitude(), lastLocation.getLongitude());
            // Placed after map.clear, so it is the only marker on the map at this point.
            map.addMarker(new MarkerOptions().position(latLng));
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16));
        } catch (Exception ignored) {
        }
    }

    /**
     * The result is stored for startLocationVerification, which passes it to
     * requestLocationUpdates once settings and permission allow, so this must run first.
     */
    private void createLocationRequest() {
        // Location update interval is 10000 ms, about one fix every 10 seconds.
        locationRequest = new LocationRequest.Builder(10000)
                .setPriority(Priority.PRIORITY_HIGH_ACCURACY)
                .build();
    }

    /**
     * The flag is set before the settings check so a stop requested meanwhile still removes
     * updates.
     * Once drawing has begun (fromHistory), a check that completes late registers nothing and
     * leaves the map as it is.
     */
    private void startLocationVerification() {
        updatingLocation = true;
        // The check is asynchronous, and both listeners are bound to this activity, so they are
        // removed if it stops before the result arrives.
        settingsClient.checkLocationSettings(locationSettingsRequest)
                .addOnSuccessListener(this, (LocationSettingsResponse locationSettingsResponse) -> {
                    if (fromHistory) return;
                    // Either fine or coarse permission is enough to register updates; with
                    // neither, nothing is registered and updatingLocation stays set.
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
                    // A late failure after drawing has begun changes nothing, the same as on the
                    // success path.
                    if (fromHistory) return;
                    int statusCode = ((ApiException) e).getStatusCode();
                    // Status codes other than these two go straight to handleLocationUpdate with
                    // updatingLocation still set.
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
                            // Cleared because no updates were registered, so
                            // stopLocationVerification returns at once instead of calling
                            // removeLocationUpdates.
                            updatingLocation = false;
                            break;
                    }
                    // Runs on every failure path, so a location already held is still shown even
                    // when the settings cannot be met.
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

        // Removal is asynchronous; until its task completes the flag stays true, so a second stop
        // in between issues another removal.
        fusedLocationClient.removeLocationUpdates(locationCallback)
                .addOnCompleteListener(this, task -> updatingLocation = false);
    }

    /**
     * Codes are 0 terrain, 1 hybrid, 2 normal, 3 satellite. Any other value is still stored but
     * changes neither tints nor map. The map may still be null when a button is tapped; the stored
     * type is applied later in onMapReady.
     */
    private void setMapType(int type) {
        // Saved first, under the key onMapReady reads, so the choice outlasts the screen and is
        // kept even while the map is null.
        prefs.putInt("key-area_calculator", type);
        // Each case selects the icon and label of one type and unselects the other three; for
        // example, type 1 selects iv_hybrid and tv_hybrid and applies MAP_TYPE_HYBRID only if the
        // map exists.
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

    @Override
    public void onResume() {
        super.onResume();
        // Skipped both when opened from history and after drawing has started, so resuming never
        // restarts tracking over a drawn shape.
        if (!fromHistory) {
            if (AppUtils.hasLocationPermission(context)) {
                // Called on every resume while fromHistory is false, so each resume starts a fresh
                // settings check.
                startLocationVerification();
                // A grant that came after the map was ready attaches the tap listeners now.
                if (map != null) onMapReady(map);
            } else {
                // Without permission it only asks; location checks start on a later resume once
                // the grant is in place.
                AppUtils.requestLocationPermission(context);
            }
            // Called with or without permission; it returns early by itself while the location or
            // the map is still missing.
            handleLocationUpdate();
        }
    }

    @Override
    public void onMapReady(@NonNull GoogleMap googleMap) {
        try {
            // map is assigned first because setMapType and addPoint both use it.
            map = googleMap;
            // The default type 3 is satellite; the stored value is whatever setMapType last saved.
            int mapType = prefs.getInt("key-area_calculator", 3);
            // Applied now that map is set, so a type chosen before the map was ready reaches it
            // here along with the tints.
            setMapType(mapType);
            // Here fromHistory means the screen was opened from history, because onResume calls
            // this method again only while the flag is false.
            if (fromHistory) {
                // When the screen is opened from history without a saved area, nothing is drawn
                // and the camera stays where it is.
                if (savedArea != null) {
                    ArrayList<LatLng> latLngArrayList = savedArea.points;
                    LatLngBounds.Builder latLngBuilder = new LatLngBounds.Builder();
                    // Each saved point is both added to the bounds and passed to addPoint, so the
                    // markers and the shape are rebuilt in the saved order.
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
            // Marker taps and map taps are both delivered to this object.
            map.setOnMarkerClickListener(this);
            // setMyLocationEnabled needs a location permission, which the check above has
            // guaranteed by this point.
            map.setMyLocationEnabled(true);
            map.getUiSettings().setMyLocationButtonEnabled(true);
            map.setOnMapClickListener(this);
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
            // Stopping here removes any registered updates, so no new fixes arrive while drawing.
            stopLocationVerification();
            // Set after stopping updates; a settings result still in flight then returns at its
            // fromHistory check and registers nothing.
            fromHistory = true;
        }
        // A null point only switches into drawing mode, clearing the map without adding a marker.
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

    /**
     * Each action is chosen by the tapped view's id; ids not listed here do nothing.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Save needs a polygon, which exists only once a shape has been drawn; otherwise a toast
        // asks for one.
        if (id == R.id.save_layout) {
            if (polygon != null) {
                // The save event is logged only when a polygon exists, just before the dialog
                // opens.
                AppUtils.logEvent(context, "Area_calculator_save_btn");
                showSaveDialog();
            } else {
                AppUtils.showToast(context
                        , getString(R.string.draw_area_to_get_detail));
            }

        } else if (id == R.id.area_undo_layout) {
            // A null or empty markerPoints shows the draw-first toast instead of undoing.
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
                // The detail screen gets the area text as shown under "area" and the polygon's
                // vertices under "list".
                Intent i = new Intent(context, AreaDetailActivity.class);
                i.putExtra("area", areaText.getText().toString().trim());
                i.putParcelableArrayListExtra("list", (ArrayList<LatLng>) polygon.getPoints());
                startActivity(i);
            } else {
                AppUtils.showToast(context
                        , getString(R.string.draw_area_to_get_detail));
            }
        } else if (id == R.id.terrain_layout) {
            // Each map-type button passes its code to setMapType, which saves it and updates the
            // tints and the map.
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
                // The map may not be ready yet when refresh is tapped, so clearing it is skipped
                // then, while the lists are still emptied.
                if (map != null) {
                    map.clear();
                }
                drawnPoints.clear();
                markerPoints.clear();
                // With polygon null, save, detail and share show their draw-first toasts until a
                // new shape is drawn.
                polygon = null;
                // Resets the readout to the area label followed by its default value.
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

    /**
     * Both options close the dialog when they finish, and tapping outside also closes it because
     * it is cancelable.
     */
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
        // Inflated with no parent, since the dialog supplies the container.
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
                        // The message body is the area readout, a blank line, then the point text
                        // that buildShareText makes from the polygon's vertices.
                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        // Plain text, so any app that accepts text can receive it.
                        shareIntent.setType("text/plain");
                        shareIntent.putExtra(Intent.EXTRA_SUBJECT,
                                getString(R.string.app_name));
                        String body = areaText.getText().toString().trim() + "\n\n" +
                                AppUtils.buildShareText(polygon.getPoints());
                        shareIntent.putExtra(Intent.EXTRA_TEXT, body);
                        startActivity(Intent.createChooser(shareIntent,
                                getString(R.string.share_area_via)));
                        // The dialog is dismissed only after the chooser starts; if any step
                        // throws, it stays open.
                        alertDialog.dismiss();
                    } catch (Exception ignored) {
                    }
                });
        alertDialog.show();

    }

    private void showSaveDialog() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_add_area, null, false);
        EditText etName = view.findViewById(R.id.et_area_info);
        // Cleared first so a new area starts with an empty name.
        etName.setText("");
        // Editing an existing area pre-fills its name and places the cursor at the end.
        if (fromHistory && savedArea != null) {
            TextView tvAdd = view.findViewById(R.id.tvAdd);
            // The title switches to the update wording, so the same dialog serves both saving and
            // updating.
            tvAdd.setText(getString(R.string.update_area));
            etName.setText(savedArea.name);
            // Focus with the cursor at the end lets the user extend or replace the existing name
            // directly.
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

    /**
     * The dialog's button runs this on every tap, so an empty name can be retried without
     * reopening the dialog.
     */
    private void saveArea(EditText etName, AlertDialog alertDialog, View v) {
        String value = etName.getText().toString().trim();
        // An empty or whitespace-only name shows a toast and leaves the dialog open.
        if (TextUtils.isEmpty(value)) {
            AppUtils.showToast(context
                    , getString(R.string.enter_location_info));
        } else {
            // The keyboard is hidden while the field still exists, before the dialog closes.
            AppUtils.hideKeyboard(context, etName);
            alertDialog.dismiss();
            // Without areaStorage the dialog still closes, and nothing is stored or announced.
            if (areaStorage != null) {
                // A non-null savedArea means the screen was opened with areaData; fromHistory
                // alone can also mean drawing has started.
                if (fromHistory && savedArea != null) {
                    String area = areaText.getText().toString().trim();
                    // updateArea receives the saved id with the new name, the current readout and
                    // the current drawnPoints; a false result shows no toast and leaves
                    // areaUpdated unchanged.
                    if (areaStorage.updateArea(savedArea.id, value, area, drawnPoints)) {
                        // Set only on a successful update; closeActivity uses it to report
                        // RESULT_OK.
                        areaUpdated = true;
                        AppUtils.showToast(context
                                , getString(R.string.area_updated));
                    }
                } else {
                    String area = areaText.getText().toString().trim();
                    // A new entry gets the typed name, the readout text and drawnPoints; a false
                    // result shows no toast.
                    if (areaStorage.saveArea(value, area, drawnPoints)) {
                        AppUtils.showToast(context
                                , getString(R.string.area_saved));
                    }
                }
            }
        }
    }
}
