// Stand-in for com.google.android.gms.location.SettingsClient (fused location, play-services-location; its provider is
// Google Play services, absent here).
// Checks the platform's location settings: location on, and the GPS provider on when a request asks for high
// accuracy. Otherwise it fails with RESOLUTION_REQUIRED, whose resolution opens the system location settings.
package com.google.android.gms.location;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;
import androidx.core.location.LocationManagerCompat;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class SettingsClient {
    private final Context context;

    SettingsClient(Context context) {
        this.context = context;
    }

    public Task<LocationSettingsResponse> checkLocationSettings(LocationSettingsRequest request) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean satisfied = request.getLocationRequests().isEmpty() || LocationManagerCompat.isLocationEnabled(manager);
        for (LocationRequest locationRequest : request.getLocationRequests()) {
            if (locationRequest.getPriority() == Priority.PRIORITY_HIGH_ACCURACY
                    && !manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                satisfied = false;
            }
        }
        if (satisfied) return Tasks.forResult(new LocationSettingsResponse());
        PendingIntent resolution = PendingIntent.getActivity(context, 0,
                new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), PendingIntent.FLAG_IMMUTABLE);
        // This is the only failure the stub gives; the real client can also fail with
        // SETTINGS_CHANGE_UNAVAILABLE when the settings cannot be changed.
        return Tasks.forException(new ResolvableApiException(
                new Status(LocationSettingsStatusCodes.RESOLUTION_REQUIRED, "location settings", resolution)));
    }
}
