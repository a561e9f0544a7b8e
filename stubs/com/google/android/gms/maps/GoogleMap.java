// Stand-in for com.google.android.gms.maps.GoogleMap (Google Maps SDK, play-services-maps; its renderer is Google
// Play services, absent here). Keeps markers, polygons, camera, map type, layers and listeners in memory, draws a
// plain surface with the markers and polygons on it, turns a tap on that surface into a LatLng for the click
// listener (Web Mercator around the camera target), and gives a bitmap of the surface as snapshot.
// Only the members the app calls, plus getMarkers() so a run can see what the app put on the map.
package com.google.android.gms.maps;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {
    public static final int MAP_TYPE_NONE = 0;
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;
    public static final int MAP_TYPE_TERRAIN = 3;
    public static final int MAP_TYPE_HYBRID = 4;

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface SnapshotReadyCallback {
        void onSnapshotReady(Bitmap snapshot);
    }

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polygon> polygons = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private CameraPosition camera = CameraPosition.fromLatLngZoom(new LatLng(0, 0), CameraUpdate.MIN_ZOOM);
    private int mapType = MAP_TYPE_NORMAL;
    private boolean trafficEnabled;
    private boolean buildingsEnabled = true;
    private boolean indoorEnabled = true;
    private boolean myLocationEnabled;
    private OnMapClickListener mapClickListener;
    private OnMarkerClickListener markerClickListener;
    private OnCameraIdleListener cameraIdleListener;
    final View view;

    GoogleMap(Context context) {
        this.context = context;
        this.view = new Surface(context);
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, markers);
        markers.add(marker);
        view.invalidate();
        return marker;
    }

    public Polygon addPolygon(PolygonOptions options) {
        Polygon polygon = new Polygon(options, polygons);
        polygons.add(polygon);
        view.invalidate();
        return polygon;
    }

    /** Removes every marker and polygon. */
    public void clear() {
        markers.clear();
        polygons.clear();
        view.invalidate();
    }

    /** The markers now on the map, oldest first (stand-in only: the real map has no such getter). */
    public List<Marker> getMarkers() {
        return new ArrayList<>(markers);
    }

    public void moveCamera(CameraUpdate update) {
        camera = update.move.apply(camera, view.getWidth(), view.getHeight(), density());
        view.invalidate();
        OnCameraIdleListener listener = cameraIdleListener;
        if (listener != null) mainHandler.post(listener::onCameraIdle);
    }

    /** The camera jumps at once: the stand-in draws no frames in between. */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public void setMapType(int type) {
        mapType = type;
        view.invalidate();
    }

    public int getMapType() {
        return mapType;
    }

    public void setTrafficEnabled(boolean enabled) {
        // Stored only: the surface never draws traffic, and the same holds for buildings, indoor
        // maps and the my-location layer set below.
        trafficEnabled = enabled;
    }

    public boolean isTrafficEnabled() {
        return trafficEnabled;
    }

    public void setBuildingsEnabled(boolean enabled) {
        buildingsEnabled = enabled;
    }

    public boolean setIndoorEnabled(boolean enabled) {
        indoorEnabled = enabled;
        // Always true here; the real map returns false when indoor maps cannot be enabled on it.
        return true;
    }

    /** Like the real map, needs a location permission. */
    public void setMyLocationEnabled(boolean enabled) {
        if (enabled
                && context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            throw new SecurityException("my location requires ACCESS_FINE_LOCATION or ACCESS_COARSE_LOCATION");
        }
        myLocationEnabled = enabled;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnCameraIdleListener(OnCameraIdleListener listener) {
        cameraIdleListener = listener;
    }

    public void snapshot(SnapshotReadyCallback callback) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()),
                Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        mainHandler.post(() -> callback.onSnapshotReady(bitmap));
    }

    private float density() {
        return context.getResources().getDisplayMetrics().density;
    }

    /** The point under a pixel of the view; the camera target sits at the view's centre. */
    LatLng fromScreen(float x, float y) {
        double scale = CameraUpdate.scale(camera.zoom, density());
        return CameraUpdate.fromWorld(
                CameraUpdate.worldX(camera.target.longitude) + (x - view.getWidth() / 2.0) / scale,
                CameraUpdate.worldY(camera.target.latitude) + (y - view.getHeight() / 2.0) / scale);
    }

    float[] toScreen(LatLng point) {
        double scale = CameraUpdate.scale(camera.zoom, density());
        double dx = CameraUpdate.worldX(point.longitude) - CameraUpdate.worldX(camera.target.longitude);
        dx -= Math.floor(dx + 0.5);
        double dy = CameraUpdate.worldY(point.latitude) - CameraUpdate.worldY(camera.target.latitude);
        return new float[] {(float) (view.getWidth() / 2.0 + dx * scale), (float) (view.getHeight() / 2.0 + dy * scale)};
    }

    /** A tap on a marker goes to the marker listener (unhandled: the camera centres on it), else to the map listener. */
    void tap(float x, float y) {
        // A marker counts as hit within a fixed 24-density-unit radius of its point, not within
        // its drawn icon as on the real map.
        float reach = 24 * density();
        for (int i = markers.size() - 1; i >= 0; i--) {
            Marker marker = markers.get(i);
            float[] at = toScreen(marker.getPosition());
            if (Math.hypot(at[0] - x, at[1] - y) <= reach) {
                // An unhandled click only centres the camera here; the real map also opens the
                // marker's info window.
                if (markerClickListener == null || !markerClickListener.onMarkerClick(marker)) {
                    moveCamera(CameraUpdateFactory.newLatLngZoom(marker.getPosition(), camera.zoom));
                }
                return;
            }
        }
        if (mapClickListener != null) mapClickListener.onMapClick(fromScreen(x, y));
    }

    private final class Surface extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private float downX;
        private float downY;

        Surface(Context context) {
            super(context);
            setClickable(true);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                downX = event.getX();
                downY = event.getY();
            } else if (event.getActionMasked() == MotionEvent.ACTION_UP
                    && Math.hypot(event.getX() - downX, event.getY() - downY)
                    <= ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                tap(event.getX(), event.getY());
            }
            return true;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // Map type only picks the background, white for MAP_TYPE_NONE and one flat colour for
            // the rest; the real map draws tiles and imagery for the other types.
            canvas.drawColor(mapType == MAP_TYPE_NONE ? 0xFFFFFFFF : 0xFFE5E3DF);
            for (Polygon polygon : polygons) {
                Path path = new Path();
                for (LatLng point : polygon.getPoints()) {
                    float[] at = toScreen(point);
                    if (path.isEmpty()) path.moveTo(at[0], at[1]);
                    else path.lineTo(at[0], at[1]);
                }
                path.close();
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(polygon.getFillColor());
                canvas.drawPath(path, paint);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(polygon.getStrokeWidth());
                paint.setColor(polygon.getStrokeColor());
                canvas.drawPath(path, paint);
            }
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(0xFFEA4335);
            for (Marker marker : markers) {
                float[] at = toScreen(marker.getPosition());
                canvas.drawCircle(at[0], at[1], 8 * getResources().getDisplayMetrics().density, paint);
            }
        }
    }
}
