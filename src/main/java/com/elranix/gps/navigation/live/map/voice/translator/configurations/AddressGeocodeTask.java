/*
 * Runs one forward geocode per execute call. On the calling thread, execute gathers the tracker,
 * the failure text and a main-thread Handler; a new thread then blocks on the suspend lookup and
 * posts the outcome back. The listener is read only when the posted result runs, so a listener set
 * any time before then receives it. With no listener set, the result is dropped.
 */
package com.elranix.gps.navigation.live.map.voice.translator.configurations;

import android.app.Activity;
import android.location.Address;
import android.os.Handler;
import android.os.Looper;

import app.component.ComponentProvider;
import app.location.AppComponentImpl;
import app.location2.LocationTracker;
import com.elranix.gps.navigation.live.map.voice.translator.R;
import com.google.android.gms.maps.model.LatLng;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

/**
 * Finds the point of a typed or spoken address with the main version's forward geocoder
 * (LocationTracker.forwardGeocode) on a worker thread, and hands the result to the listener on the main
 * thread: the point and "" when found, null and "" when nothing matches, null and a message when the lookup fails.
 */
public class AddressGeocodeTask {

    public interface ResultListener {
        /**
         * latLng is null both when nothing matches and when the lookup fails; only error tells the
         * two apart.
         */
        void onResult(LatLng latLng, String error);
    }

    private final Activity activity;
    private final String query;
    /**
     * The listener is read only inside the posted runnable, on the main thread.
     */
    private volatile ResultListener listener;

    public AddressGeocodeTask(Activity activity, String query) {
        this.activity = activity;
        this.query = query;
    }

    public void setResultListener(ResultListener listener) {
        this.listener = listener;
    }

    /**
     * params is ignored. Each call starts its own thread, so two calls deliver two results in
     * whichever order their lookups finish.
     */
    public void execute(Void... params) {
        AppComponentImpl component = (AppComponentImpl) ((ComponentProvider) activity.getApplication()).getComponent();
        LocationTracker tracker = (LocationTracker) component.locationTracker.get();
        // The failure text is read here on the calling thread, before the worker starts, so the
        // worker thread never touches the activity.
        String failed = activity.getString(R.string.service_not_available);
        Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            LatLng latLng = null;
            String error = "";
            try {
                // runBlocking bridges the suspend forwardGeocode into this plain thread, which
                // waits until the lookup returns or throws.
                Address address = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                        (scope, continuation) -> tracker.forwardGeocode(query, continuation));
                if (address != null) latLng = new LatLng(address.getLatitude(), address.getLongitude());
            } catch (Exception e) {
                error = failed;
            }
            // These copies are effectively final, so the posted lambda can capture them.
            LatLng found = latLng;
            String message = error;
            mainHandler.post(() -> {
                ResultListener current = listener;
                if (current != null) current.onResult(found, message);
            });
        }).start();
    }
}
