/*
 * Routes a permission result to one of several activities, chosen by the integer kind given at
 * construction; target must hold the activity type that matches that kind. Each branch acts only
 * when the result carries the permission type its activity waits for, and otherwise returns
 * without doing anything.
 */
package app.loader;

import app.location.PermissionListener;
import app.location.PermissionType;

import com.elranix.gps.navigation.live.map.voice.translator.ui.activities.DrivingRouteActivity;
import com.elranix.gps.navigation.live.map.voice.translator.ui.activities.SpeedometerActivity;
import com.elranix.gps.navigation.live.map.voice.translator.ui.activities.compass.CompassActivity;
import com.elranix.gps.navigation.live.map.voice.translator.ui.activities.location.MyLocationActivity;

/*
 * Shared callback implementation; {@code kind} selects which of the
 * implemented roles applies and what {@code target} holds.
 */
public class TypedDispatcher implements PermissionListener {

    public final int kind;
    public final Object target;

    public TypedDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onPermissionResult(PermissionType permissionType) {
        // Kinds 10 and 6 react to LOCATION; kind 7 and every other kind react to GPS. For example,
        // kind 3 goes to the default branch and casts target to MyLocationActivity.
        switch (this.kind) {
            case 10:
                if (permissionType == PermissionType.LOCATION) {
                    ((CompassActivity) this.target).startSensorTracking();
                    return;
                }
                return;
            // Default covers every kind except 6, 7 and 10, so a GPS result with any other target
            // type throws ClassCastException here.
            default:
                if (permissionType == PermissionType.GPS) {
                    ((MyLocationActivity) this.target).requestLocation();
                    return;
                }
                return;
            case 7:
                if (permissionType == PermissionType.GPS) {
                    ((SpeedometerActivity) this.target).toggleTracking();
                    return;
                }
                return;
            case 6:
                if (permissionType == PermissionType.LOCATION) {
                    ((DrivingRouteActivity) this.target).checkLocationAndStart();
                    return;
                }
                return;
        }
    }
}
