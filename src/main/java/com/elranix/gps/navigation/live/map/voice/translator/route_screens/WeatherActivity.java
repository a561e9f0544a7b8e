/*
 * Shows the current weather for either the device's position or an address the user types or
 * speaks. Until a fetch has started, each resume asks for location permission, checks location
 * settings and then requests high-accuracy updates; the first usable fix goes to fetchWeatherData,
 * and a geocoded address reaches the same method as a new Location. fetchWeatherData starts one
 * weather request at a time, guarded by the "key-weather" preference that onWeatherLoaded clears
 * again, stops GPS updates, and starts the address service whose AddressResultReceiver fills the
 * address line. The pending-lookup flag, the resolved address and the location survive recreation
 * through onSaveInstanceState and restoreState.
 */
package com.elranix.gps.navigation.live.map.voice.translator.route_screens;

import android.Manifest;
import android.annotation.SuppressLint;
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
import android.text.format.DateFormat;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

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
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.Task;
import com.elranix.gps.navigation.live.map.voice.translator.R;
import com.elranix.gps.navigation.live.map.voice.translator.configurations.AddressGeocodeTask;
import app.speech.AppUtils;
import com.elranix.gps.navigation.live.map.voice.translator.configurations.FetchLocationAddressService;

import weather.WeatherCallback;
import weather.WeatherData;
import weatherapi.WeatherFetcher;
import config.AppState;
import base.BaseActivity;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Date;
import java.util.List;

public class WeatherActivity extends BaseActivity implements View.OnClickListener, WeatherCallback {

    /**
     * Request code given to startResolutionForResult and matched in onActivityResult to recognise
     * the answer from the location settings dialog.
     */
    private static final int REQUEST_CHECK_SETTINGS = 0x1;

    /**
     * Set by the GPS callback, by a geocoded address or by restored state; fetchWeatherData does
     * nothing while it is null.
     */
    public Location location; //Represents last known geographic location
    public WeatherFetcher weatherFetcher;

    /**
     * Becomes true once a weather fetch starts or a geocoded address is taken; from then on
     * onResume no longer asks for permission or checks settings.
     */
    public boolean locationRequested = false;
    // Set once the user declines the location permission or settings; a resume then asks no more.
    public boolean locationDeclined;
    public FusedLocationProviderClient fusedLocationClient;
    public SettingsClient settingsClient;
    public LocationRequest locationRequest;
    public LocationSettingsRequest settingsRequest;
    public LocationCallback locationCallback;
    /**
     * True from the start of a settings check until updates are removed, the check reports that
     * settings cannot change, or the dialog is cancelled; removeLocationUpdates acts only while it
     * is true.
     */
    public boolean settingsChecking;
    public AddressResultReceiver addressReceiver;
    public TextView addressView;
    public ProgressBar addressProgress;
    /**
     * Last text delivered by the receiver, address or error, saved across recreation and shown
     * again by restoreState.
     */
    public String locationAddress;
    /**
     * True while the address service has been started and its receiver has not answered;
     * fetchWeatherData starts no second lookup while it is set.
     */
    public boolean addressRequestPending;
    public EditText addressInput;
    public AddressGeocodeTask geocodeTask;

    public TextView tempCelsiusView;
    public TextView tempFahrenheitView;
    public TextView descriptionView;
    public TextView windView;
    public TextView humidityView;
    public TextView pressureView;
    public TextView cloudinessView;
    public TextView sunriseView;
    public TextView sunsetView;
    public ImageView weatherIcon;

    /**
     * Restore the state saved before the activity was recreated
     */
    private void restoreState(Bundle savedInstanceState) {
        // Runs from onCreate after the views, receiver and weatherFetcher exist but before
        // fusedLocationClient does; the fetchWeatherData call here is harmless only because
        // onCreate clears settingsChecking first, so removeLocationUpdates returns early.
        if (savedInstanceState != null) {
            // Each key is checked on its own, so a bundle lacking one value leaves that field at
            // the default onCreate set.
            if (savedInstanceState.keySet().contains(
                    "key-address_request_pending")) {
                addressRequestPending = savedInstanceState.getBoolean("key-address_request_pending");
            }
            if (savedInstanceState.keySet().contains("key-location_address")) {
                locationAddress = savedInstanceState.getString("key-location_address");
                // A saved address means the lookup already finished, so the spinner is hidden and
                // the text shown at once.
                addressProgress.setVisibility(View.GONE);
                addressView.setText(locationAddress);
            }
            if (savedInstanceState.keySet().contains("key-location")) {
                location = savedInstanceState.getParcelable("key-location");
            }
            // A lookup pending at save answers the old screen's receiver, so this screen asks again.
            if (addressRequestPending) startAddressService();
            //else we get location in location services callback
            //Fetch the weather data as we have lat/long to pass
            fetchWeatherData();
        }
    }

    @SuppressLint("RestrictedApi")
    private void createLocationRequest() {
        // The builder argument is the update interval in milliseconds, so fixes are asked for
        // every 10,000 ms, that is 10 s, at high accuracy; buildSettingsRequest reads this
        // request, so it must run first.
        locationRequest = new LocationRequest.Builder(10000L).setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY).build();
    }

    /**
     * Wraps locationRequest so the settings check asks for exactly what the updates will need.
     */
    private void buildSettingsRequest() {
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(locationRequest);
        settingsRequest = builder.build();
    }

    private void createLocationCallback() {
        locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                super.onLocationResult(locationResult);
                // Every fix replaces location and tries a fetch; the first one that finds no fetch
                // in flight starts it and removes the updates, and later fixes see the
                // "key-weather" flag set and do nothing.
                location = locationResult.getLastLocation();
                fetchWeatherData();
            }
        };
    }

    private void onBackButtonClicked(View view) {
        handleBackPressed();
    }

    /**
     * Without either permission nothing is requested and no fetch is tried here;
     * onRequestPermissionsResult runs the check again after a grant.
     */
    private void onSettingsResult(LocationSettingsResponse locationSettingsResponse) {
        // Location settings are satisfied; request updates if a location permission is granted
        //Then request data fetching of weather
        if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(getApplicationContext(),
                Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            //All location settings are satisfied.The client can initialize location requests here.
            fusedLocationClient.requestLocationUpdates(locationRequest, locationCallback,
                    Looper.myLooper());
            // Succeeds only if a location is already held, for example restored or geocoded;
            // otherwise the first update from the callback triggers the fetch.
            fetchWeatherData();
        }
    }

    /**
     * Reads the status code from the failure as an ApiException; the code chooses between giving
     * up and showing the system dialog.
     */
    private void handleSettingsError(Exception e) {
        int statusCode = ((ApiException) e).getStatusCode();
        switch (statusCode) {
            case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                AppUtils.showToast(activity, (getString(R.string.setting_change_unavailable)));
                // No dialog can fix this case, so the check ends here and a later
                // removeLocationUpdates has nothing to do.
                settingsChecking = false;
                break;
            case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                // Once the user has cancelled the dialog or denied permission, the dialog is not
                // shown again; the fetch below still runs.
                if (locationDeclined) break;
                // Location settings are not satisfied, but this can be fixed
                // by showing the user a dialog.
                try {
                    // Show the dialog by calling startResolutionForResult(),
                    // and check the result in onActivityResult().
                    ResolvableApiException resolvable = (ResolvableApiException) e;
                    // The answer arrives in onActivityResult under REQUEST_CHECK_SETTINGS; if the
                    // dialog cannot be shown the error is swallowed and settingsChecking stays
                    // true.
                    resolvable.startResolutionForResult(activity, REQUEST_CHECK_SETTINGS);
                } catch (Exception resolutionError) {
                    //Ignore the error.
                }
                break;
        }

        //Fetch the weather data even if failed with lat/long for manual added locations
        fetchWeatherData();
    }

    //Location updates removed, the settings check is no longer in progress
    private void onSettingsCheckDone(Task<Void> task) {
        settingsChecking = false;
    }

    /**
     * Hands the current location and the receiver to the service; its answer comes back through
     * onReceiveResult on the handler given in onCreate.
     */
    private void startAddressService() {
        try {
            Intent intent = new Intent(this, FetchLocationAddressService.class);
            intent.putExtra("com.elranix.gps.navigation.live.map.voice.translator.RECEIVER", addressReceiver);
            intent.putExtra("com.elranix.gps.navigation.live.map.voice.translator.LOCATION_DATA_EXTRA", location);
            startService(intent);
        } catch (IllegalStateException e) {
            // Clearing the flag lets the next fetchWeatherData start a lookup again instead of
            // waiting for an answer from a service that never started.
            addressRequestPending = false;
        } catch (Exception e) {
            addressRequestPending = false;
        }
    }

    //Fetch the weather data as we have lat/long to pass
    private void fetchWeatherData() {
        // The "key-weather" preference is the in-flight guard: onCreate and onWeatherLoaded set it
        // false and this method sets it true. Example: a GPS fix arrives while a fetch is running,
        // the flag is true, and the call does nothing; a null location also does nothing.
        if (!pref.getBoolean("key-weather") && location != null) {
            //Proceed only when already not fetching or not fetched already
            locationRequested = true;
            // GPS updates stop before the request so later fixes cannot replace the location being
            // shown, and locationRequested keeps onResume from starting them again.
            removeLocationUpdates();
            pref.putBoolean("key-weather", true);
            //Make api call with location latlong
            weatherFetcher.fetch(location.getLatitude(), location.getLongitude());

            // The address line is filled by a reverse lookup only when a geocoder backend exists;
            // the weather request has already gone out either way.
            if (Geocoder.isPresent()) {
                // Start service and update UI to reflect new location
                if (!addressRequestPending) {
                    addressRequestPending = true;
                    startAddressService();
                }
            } else {
                AppUtils.showMessage(activity, getString(R.string.no_geocoder_available));
            }
        }
    }

    /**
     * Both listeners are bound to this activity, so they are removed when it stops and never run
     * against a stopped screen.
     */
    private void checkLocationSettings() {
        //Check if location settings are satisfied
        settingsChecking = true;
        settingsClient.checkLocationSettings(settingsRequest)
                .addOnSuccessListener(this, locationSettingsResponse -> onSettingsResult(locationSettingsResponse))
                .addOnFailureListener(this, e -> handleSettingsError(e));
    }

    private void removeLocationUpdates() {
        // onPause, onDestroy and fetchWeatherData all call this; the flag turns repeat calls into
        // no-ops.
        if (!settingsChecking)
            return;

        // Cleared at once: a removal finishing after a quick resume must not clear the flag of the
        // updates that resume requested.
        settingsChecking = false;
        fusedLocationClient
                .removeLocationUpdates(locationCallback);
    }

    //From AddressGeocodeTask
    private void onAddressResolved(LatLng foundLatLng, String geocodeError) {
        // A non-empty geocodeError is an error message from the geocode task; an empty geocodeError with a null
        // LatLng means the input did not resolve.
        if (!geocodeError.equals("")) {
            //Show that invalid address message
            AppUtils.showToast(activity, geocodeError);
        } else {
            //Or reset ui and fetch weather for location (favourite)
            if (foundLatLng == null) {
                // An empty error with no coordinates means the input did not resolve, so the
                // current location and weather stay as they are.
                AppUtils.showToast(activity, getString(R.string.enter_valid_address));
                return;
            }

            // A typed address replaces GPS: the flag stops onResume from asking again, and
            // removing updates keeps a later fix from overwriting the geocoded point.
            locationRequested = true;
            removeLocationUpdates();
            // The address line is emptied and the spinner shown until the address service answers
            // for the new point.
            addressView.setText("");
            addressProgress.setVisibility(View.VISIBLE);
            location = new Location("");
            location.setLatitude(foundLatLng.latitude);
            location.setLongitude(foundLatLng.longitude);
            // Fetches only if no earlier request is still waiting for onWeatherLoaded; otherwise
            // the new location is stored but nothing is requested for it.
            fetchWeatherData(); //Make api call with location latlong
        }
    }

    private void loadAdBanner() {
        // bannerActive takes the weather collapsible setting before the banner loads and is
        // cleared again in onPause and handleBackPressed.
        AppState.bannerActive = AppState.INSTANCE.getWeatherCollapsibleEnabled();
        loadBannerAd("Weather", findViewById(R.id.adLayout));
    }

    private void setupToolbar() {
        // Any failure is swallowed, so a layout without a usable toolbar leaves the screen with no
        // action bar.
        try{
            setSupportActionBar(findViewById(R.id.toolbar));
        } catch (Exception e) {
            //Suppressing this error
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.route_activity_weather);

        setupToolbar();
        loadAdBanner();

        AppUtils.logAnalyticsEvent(activity, "Weather_screen_launch");

        // Locate the UI widgets.
        findViewById(R.id.iv_back).setOnClickListener(this::onBackButtonClicked);

        // The flag is stored through pref, outside this activity's saved state, so it is reset
        // here before any fetch can be attempted.
        pref.putBoolean("key-weather", false);
        // Receives this activity both as context and as the WeatherCallback it implements.
        weatherFetcher = new WeatherFetcher(this, this, pref);

        addressView = findViewById(R.id.tv_address);
        addressProgress = findViewById(R.id.progress_address);
        addressInput = findViewById(R.id.et_address);
        findViewById(R.id.iv_voice).setOnClickListener(this);
        findViewById(R.id.iv_search).setOnClickListener(this);

        weatherIcon = findViewById(R.id.weather_icon); //imageView
        descriptionView = findViewById(R.id.tv_description);
        tempCelsiusView = findViewById(R.id.tv_temp_cel);
        tempFahrenheitView = findViewById(R.id.tv_temp_farn);
        windView = findViewById(R.id.tv_wind);
        humidityView = findViewById(R.id.tv_humidity);
        pressureView = findViewById(R.id.tv_pressure);
        cloudinessView = findViewById(R.id.tv_cloudiness);
        sunriseView = findViewById(R.id.tv_sunrise);
        sunsetView = findViewById(R.id.tv_sunset);

        // Created before restoreState, which may start the address service with it.
        addressReceiver = new AddressResultReceiver(getMainHandler());
        addressRequestPending = false;
        locationAddress = "";
        // Must be false before restoreState: fetchWeatherData there calls removeLocationUpdates,
        // which would otherwise reach fusedLocationClient before it is created below.
        settingsChecking = false;

        restoreState(savedInstanceState);
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        settingsClient = LocationServices.getSettingsClient(this);

        // The request must exist before buildSettingsRequest reads it; none of these run before
        // restoreState, so restoring never starts GPS updates.
        createLocationCallback();
        createLocationRequest();
        buildSettingsRequest();
    }

    /**
     * Receiver for data sent from FetchLocationAddressService.
     */
    @SuppressLint("ParcelClassLoader")
    public class AddressResultReceiver extends ResultReceiver {
        public AddressResultReceiver(Handler handler) {
            super(handler);
        }

        //Receives data sent from FetchLocationAddressService and updates the UI
        @Override
        public void onReceiveResult(int resultCode, Bundle resultData) {
            // Display the address string or an error message sent from the intent service.
            locationAddress = resultData.getString("com.elranix.gps.navigation.live.map.voice.translator.RESULT_DATA_KEY");
            // Whatever string arrives, address or error text, replaces the address line and is
            // what onSaveInstanceState stores.
            addressProgress.setVisibility(View.GONE);
            addressView.setText(locationAddress);

            // Reset the pending request flag.
            addressRequestPending = false;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_search : {
                // Checks run in order, geocoder present, non-blank input, then network, and only
                // when all pass is the trimmed text geocoded.
                if (!Geocoder.isPresent())
                    AppUtils.showMessage(activity, getString(R.string.no_geocoder_available));
                else if (TextUtils.isEmpty(addressInput.getText().toString().trim())) {
                    AppUtils.showToast(activity, getString(R.string.enter_address));
                    // Input of only spaces is cleared and focus returned to the field.
                    addressInput.setText("");
                    addressInput.requestFocus();
                } else if (!internetController.isOnline())
                    AppUtils.showToast(activity, getString(R.string.please_check_internet));
                else {
                    AppUtils.hideKeyboard(activity, addressInput);
                    //Make api call async task for geolocation of input address
                    geocodeTask = new AddressGeocodeTask(activity, addressInput.getText().toString().trim());
                    // onDestroy sets this listener to null so a late result does not reach a
                    // finished screen.
                    geocodeTask.setResultListener((foundLatLng, geocodeError) -> onAddressResolved(foundLatLng, geocodeError));
                    geocodeTask.execute();
                }
                break;
            }
            case R.id.iv_voice: {
                AppUtils.logAnalyticsEvent(activity, "Weather_speak_btn");
                // 103 is the request code onActivityResult matches to read the recognised text.
                AppUtils.startVoiceInput(activity, 103);
                break;
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // Keys must match those restoreState reads; the location is stored as a Parcelable and may
        // be null.
        savedInstanceState.putBoolean("key-address_request_pending",
                addressRequestPending);
        savedInstanceState.putString("key-location_address", locationAddress);
        savedInstanceState.putParcelable("key-location", location);
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs the permission and settings path only until a fetch has started: with permission it
        // checks settings, without it asks unless the user declined before.
        if (!locationRequested) {
            if (AppUtils.hasLocationPermission(activity))
                checkLocationSettings();
            else if (!locationDeclined)
                AppUtils.requestLocationPermission(activity);
            // Tried on each such resume so a restored or geocoded location is fetched even when
            // GPS is not used.
            fetchWeatherData();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        AppState.bannerActive = false;
        // Stops pending GPS updates while hidden; locationRequested is untouched, so if no fetch
        // has started the next onResume checks settings again.
        removeLocationUpdates();
    }

    /**
     * Callback received when a permissions request has been completed.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 104 is the request code this screen matches for the location permission; only the first
        // grant result is read.
        if (requestCode == 104) {
            // Check if the only required permission has been granted
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                checkLocationSettings();
            } else {
                // Remembered so onResume stops asking and handleSettingsError stops showing the
                // settings dialog.
                locationDeclined = true;
                AppUtils.showPermissionDeniedMessage(activity);
            }
        }
    }

    public final String formatTime(long time) {
        // The input is in seconds and is scaled to milliseconds; for example 3600 becomes
        // 3,600,000 ms, one hour after the epoch, shown as a 12-hour time with AM or PM in the
        // device's time zone.
        return DateFormat.format("hh:mm a", new Date(time * 1000L)).toString();
    }

    //From weather callback
    @Override
    @SuppressLint("SetTextI18n")
    public void onWeatherLoaded(WeatherData weather) {

        // Keeps at most two fraction digits and drops trailing zeros: 21.456 prints as "21.46" and
        // 20.0 as "20".
        NumberFormat formatter = new DecimalFormat("####.##");

        //Make the weather elements visible
        pref.putBoolean("key-weather", false);
        // Clearing the flag lets the next fix or search start a new fetch.
        findViewById(R.id.weather_icon_layout).setVisibility(View.VISIBLE);

        tempCelsiusView.setText(formatter.format(weather.tempCelsius) + "° C");
        tempFahrenheitView.setText(formatter.format(weather.tempFahrenheit) + "° F");
        descriptionView.setText(weather.description.toUpperCase());
        windView.setText(weather.wind);
        humidityView.setText(weather.humidity);
        pressureView.setText(weather.pressure + " hPa");
        cloudinessView.setText(String.valueOf(weather.cloudiness));
        sunriseView.setText(formatTime(weather.sunrise));
        sunsetView.setText(formatTime(weather.sunset));

        // The condition id is compared by range; for example 502 lies in 500 to 504, so an icon
        // string containing "d" picks the day rain image and any other the night one. Ids in no
        // range, such as 250, load nothing and the previous image stays.
        double type = weather.conditionId;
        if (type >= 200 && type <= 232) //Thunderstorm
        {
            imageLoader.load(R.drawable.ic_thunderstrome).into(weatherIcon);
        } else if (type >= 300 && type <= 321) //Drizzle
        {
            imageLoader.load(R.drawable.ic_shower_rain).into(weatherIcon);
        } else if (type >= 500 && type <= 504) //Rain
        {
            if (weather.icon.contains("d")) {
                imageLoader.load(R.drawable.ic_rain_day).into(weatherIcon);
            } else {
                imageLoader.load(R.drawable.ic_rain_night).into(weatherIcon);
            }
        } else if (type == 511) //Freezing rain
        {
            imageLoader.load(R.drawable.ic_snow).into(weatherIcon);
        } else if (type >= 520 && type <= 531) //Shower Rain
        {
            imageLoader.load(R.drawable.ic_shower_rain).into(weatherIcon);
        } else if (type >= 600 && type <= 622) //Snow
        {
            imageLoader.load(R.drawable.ic_snow).into(weatherIcon);
        } else if (type >= 701 && type <= 781) //Atmosphere
        {
            imageLoader.load(R.drawable.ic_mist).into(weatherIcon);
        } else if (type == 800) //Clear
        {
            if (weather.icon.contains("d")) {
                imageLoader.load(R.drawable.ic_clear_sky_day).into(weatherIcon);
            } else {
                imageLoader.load(R.drawable.ic_clear_sky_night).into(weatherIcon);
            }
        } else if (type == 801) //Few clouds
        {
            if (weather.icon.contains("d")) {
                imageLoader.load(R.drawable.ic_few_clouds_day).into(weatherIcon);
            } else {
                imageLoader.load(R.drawable.ic_few_clouds_night).into(weatherIcon);
            }
        } else if (type == 802) //Scattered clouds
        {
            imageLoader.load(R.drawable.ic_scattered_clouds).into(weatherIcon);
        } else if (type == 803 || type == 804) //Broken/Overcast clouds
        {
            imageLoader.load(R.drawable.ic_scattered_clouds).into(weatherIcon);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Check for the integer request code originally supplied to startResolutionForResult().
        if (requestCode == REQUEST_CHECK_SETTINGS) {
            switch (resultCode) {
                // Only cancellation is handled: the request is marked declined, the settings check
                // ends, and a fetch is still tried with any location already held. After an
                // accepted dialog the following onResume runs the settings check again while no
                // fetch has started.
                case RESULT_CANCELED:
                    //Even after showing the dialog (by calling startResolutionForResult()), the user did not
                    //clicked Yes to change the settings
                    locationDeclined = true;
                    settingsChecking = false;
                    fetchWeatherData();
                    break;
            }
        } else if ((data != null) && (resultCode == RESULT_OK) && (requestCode == 103)) {
            List<String> results = data.getStringArrayListExtra(
                    RecognizerIntent.EXTRA_RESULTS);
            // The first recognition result fills the field with the cursor at its end; no search
            // starts until the user taps search.
            if (results != null && results.size() > 0) {
                addressInput.setText(results.get(0));
                addressInput.setSelection(addressInput.length());
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops GPS updates if a settings check left them running, then detaches the geocode
        // listener so a late result touches no views.
        removeLocationUpdates();
        if (geocodeTask != null)
            geocodeTask.setResultListener(null);
    }

    @Override
    public void handleBackPressed() {
        AppUtils.logAnalyticsEvent(activity, "Weather_screen_backpress");
        // Clears the banner flag before finishing, as onPause does.
        AppState.bannerActive = false;
        finish();
    }
}
