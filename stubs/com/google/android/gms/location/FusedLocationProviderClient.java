// Stand-in for com.google.android.gms.location.FusedLocationProviderClient (fused location, play-services-location;
// its provider is Google Play services, absent here). Hands on to the platform's LocationManager: the GPS and
// network providers that are on, fixes delivered as they come. Only the members the app calls.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import com.google.android.gms.tasks.CancellationToken;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class FusedLocationProviderClient {
    private static final String[] PROVIDERS = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};

    private final LocationManager manager;
    private final Map<LocationCallback, LocationListener> updates = new HashMap<>();

    FusedLocationProviderClient(Context context) {
        this.manager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    private List<String> enabledProviders() {
        List<String> enabled = new ArrayList<>();
        for (String provider : PROVIDERS) {
            if (manager.getAllProviders().contains(provider) && manager.isProviderEnabled(provider)) enabled.add(provider);
        }
        return enabled;
    }

    /** The newest fix any provider holds, or null. */
    public Task<Location> getLastLocation() {
        Location newest = null;
        for (String provider : manager.getAllProviders()) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null && (newest == null
                    || location.getElapsedRealtimeNanos() > newest.getElapsedRealtimeNanos())) {
                newest = location;
            }
        }
        return Tasks.forResult(newest);
    }

    /**
     * A cached fix no older than the request's maximum age, else the next fix of a provider that is on; null when
     * the duration runs out first or no provider is on. Cancelling the token cancels the task.
     */
    public Task<Location> getCurrentLocation(CurrentLocationRequest request, CancellationToken token) {
        Location last = getLastLocation().getResult();
        if (last != null && SystemClock.elapsedRealtimeNanos() - last.getElapsedRealtimeNanos()
                <= request.getMaxUpdateAgeMillis() * 1_000_000L) {
            return Tasks.forResult(last);
        }
        // The request's priority is not used here: every enabled provider is asked, unlike the
        // fused provider, which picks its sources by priority.
        List<String> providers = enabledProviders();
        if (providers.isEmpty()) return Tasks.forResult(null);
        TaskCompletionSource<Location> result = token == null ? new TaskCompletionSource<>() : new TaskCompletionSource<>(token);
        Handler handler = new Handler(Looper.getMainLooper());
        LocationListener listener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                manager.removeUpdates(this);
                result.trySetResult(location);
            }

            @Override
            public void onProviderDisabled(String provider) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }
        };
        for (String provider : providers) {
            manager.requestLocationUpdates(provider, 0L, 0f, listener, Looper.getMainLooper());
        }
        if (token != null) token.onCanceledRequested(() -> handler.post(() -> manager.removeUpdates(listener)));
        if (request.getDurationMillis() != Long.MAX_VALUE) {
            handler.postDelayed(() -> {
                manager.removeUpdates(listener);
                result.trySetResult(null);
            }, request.getDurationMillis());
        }
        return result.getTask();
    }

    /** Each fix of a provider that is on goes to the callback on looper (the caller's looper when null). */
    public Task<Void> requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
        Looper target = looper != null ? looper : Looper.myLooper();
        if (target == null) throw new IllegalStateException("no looper: pass one or call from a looper thread");
        removeLocationUpdates(callback);
        LocationListener listener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                List<Location> locations = new ArrayList<>();
                locations.add(location);
                callback.onLocationResult(LocationResult.create(locations));
            }

            @Override
            public void onProviderDisabled(String provider) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }
        };
        updates.put(callback, listener);
        // Only the providers that are on at this moment are registered, and onLocationAvailability
        // is never called on the callback, unlike the fused provider, which reports changes in
        // availability.
        for (String provider : enabledProviders()) {
            // Only the interval and the minimum distance of the request reach the LocationManager,
            // so its priority is ignored, unlike in the fused provider.
            manager.requestLocationUpdates(provider, request.getIntervalMillis(), request.getMinUpdateDistanceMeters(),
                    listener, target);
        }
        return Tasks.forResult(null);
    }

    public Task<Void> removeLocationUpdates(LocationCallback callback) {
        LocationListener listener = updates.remove(callback);
        if (listener != null) manager.removeUpdates(listener);
        return Tasks.forResult(null);
    }
}
