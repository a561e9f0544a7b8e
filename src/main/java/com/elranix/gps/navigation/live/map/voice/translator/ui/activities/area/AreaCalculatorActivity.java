package com.elranix.gps.navigation.live.map.voice.translator.ui.activities.area;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.lifecycle.ViewModelLazy;
import androidx.recyclerview.widget.DiffUtil;

import com.bumptech.glide.RequestManager;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.material.textfield.TextInputEditText;
import com.elranix.gps.navigation.live.map.voice.translator.R;

import java.io.File;
import java.io.FileOutputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import app.ads.BannerAdView;
import app.adapter.MultiTypeHandler;
import app.area.AreaBindingAction;
import app.area.AreaCalculatorAction;
import app.area.AreaCalculatorGetter;
import app.area.AreaViewModel;
import app.area.RouteUtils;
import app.binding.ItemCardBinding;
import app.binding.AreaCalculatorScreenBinding;
import app.bridge2.ActivityDelegate;
import app.consent.ConsentManager;
import app.location.ActivityCallback;
import app.location.ActivityScopeComponent;
import app.location.AppComponentImpl;
import app.location.LocationActivity;
import app.speech.AppUtils;
import app.speech.ConnectivityChecker;
import app.speech.MapController;
import app.speech.MapMode;
import app.ui.AreaAdapter;
import app.ui.ItemDiffCallback;
import config.AppState;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import places.PlaceResult;

/**
 * The area calculator. The map comes from MapController, which centres it on the current location
 * and hands map readiness and taps to an ActivityDelegate of this screen; the buttons run
 * AreaCalculatorAction and AreaBindingAction. The points, their markers and the polygon live in
 * RouteUtils, which those handlers read.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class AreaCalculatorActivity extends LocationActivity {

    public GoogleMap map;
    public AreaCalculatorScreenBinding binding;
    public MapController mapController;
    public RequestManager imageLoader;
    public BannerAdView bannerAdView;
    private boolean injected = false;

    public boolean fromHistory = false;
    // Set by the first tap, which clears the location marker; see ActivityDelegate.onLatLngSelected.
    public boolean drawingStarted = false;
    // Whether the button menu is open; AreaCalculatorAction 9 toggles it.
    public boolean isMenuOpen = false;
    private TextView areaText;
    private TextView pinCountText;
    // RouteUtils' lists under the names this screen uses.
    private final ArrayList<LatLng> drawnPoints = RouteUtils.INSTANCE.getRouteSteps();
    private final ArrayList<Marker> markerPoints = RouteUtils.INSTANCE.getMarkers();

    public final AreaAdapter areaDetailAdapter = new AreaAdapter((DiffUtil.ItemCallback) new ItemDiffCallback(0));
    public final Lazy<Animation> lazyPrimary = (Lazy) LazyKt.lazy(new AreaCalculatorAction(this, 0));
    public final Lazy<Animation> lazySecondary = (Lazy) LazyKt.lazy(new AreaCalculatorAction(this, 4));
    // Built by the activity's view-model factory, as by viewModels().
    public final Lazy<AreaViewModel> areaViewModel = new ViewModelLazy(
            JvmClassMappingKt.getKotlinClass(AreaViewModel.class),
            new AreaCalculatorGetter(this, 0),
            new AreaCalculatorGetter(this, 1),
            new AreaCalculatorGetter(this, 2));

    public AreaCalculatorActivity() {
        addOnContextAvailableListener(new ActivityCallback(this, 10));
    }

    @Override
    public void injectDependencies() {
        if (!injected) {
            injected = true;
            ActivityScopeComponent screenComponent = (ActivityScopeComponent) getComponent();
            AppComponentImpl component = screenComponent.parent;
            setInternetController((ConnectivityChecker) component.networkChecker.get());
            setPref(component.getPreferences());
            setMConsent((ConsentManager) component.consentManagerProvider.get());
            mapController = (MapController) component.mapController.get();
            imageLoader = (RequestManager) component.glideRequests.get();
            bannerAdView = (BannerAdView) screenComponent.bannerAdViewProvider.get();
        }
    }

    /**
     * Asks for the location permission, then for GPS (MultiTypeHandler hands the GPS result to
     * useGpsLocation), and only then shows the map.
     */
    public void requestLocation() {
        if (ContextCompat.checkSelfPermission(getApplicationContext(),
                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            checkLocationPermission(permissionType -> requestLocation());
            return;
        }
        LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            requestLocationSettings(new MultiTypeHandler(10, this));
            return;
        }
        useGpsLocation();
    }

    /** Attaches the map; ActivityDelegate.onMapPrepared follows once the current location is known. */
    public void useGpsLocation() {
        binding.loadingSpinner.setVisibility(View.VISIBLE);
        mapController.attachMap(R.id.map, MapMode.MY_LOCATION, this, new ActivityDelegate(10, this));
    }

    private void setTintSelected(View view) {
        if (view instanceof ImageView) {
            ((ImageView) view).setColorFilter(ContextCompat.getColor(getMContext(), R.color.colorThemeLight));
        } else if (view instanceof TextView) {
            ((TextView) view).setTextColor(ContextCompat.getColor(
                    getMContext(), R.color.colorThemeLight));
        }
    }

    private void setTintUnselected(View view) {
        if (view instanceof ImageView) {
            ((ImageView) view).setColorFilter(ContextCompat.getColor(getMContext(), R.color.colorWhite));
        } else if (view instanceof TextView) {
            ((TextView) view).setTextColor(ContextCompat.getColor(getMContext(), R.color.colorWhite));
        }
    }

    /**
     * Tabs are 0 satellite, 1 normal, 2 hybrid, 3 terrain (AreaCalculatorAction sets the map type
     * beside it). Any other value leaves every tab unselected.
     */
    public void highlightTab(int tab) {
        ItemCardBinding[] tabs = {binding.sectionOneBinding, binding.sectionTwoBinding,
                binding.sectionThreeBinding, binding.sectionFourBinding};
        for (int i = 0; i < tabs.length; i++) {
            if (i == tab) {
                setTintSelected(tabs[i].image);
                setTintSelected(tabs[i].title);
            } else {
                setTintUnselected(tabs[i].image);
                setTintUnselected(tabs[i].title);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = AreaCalculatorScreenBinding.inflate(getLayoutInflater());
        setContentView(binding.root);
        AppUtils.logAnalyticsEvent(getMContext(), "Area_calculator_screen_launch");
        // RouteUtils outlives the screen: a new screen starts without points.
        drawnPoints.clear();
        markerPoints.clear();
        RouteUtils.INSTANCE.setCurrentArea(null);
        binding.headerBinding.title.setText(getString(R.string.area_calculator));
        binding.headerBinding.image.setImageResource(R.drawable.ic_area_back);
        binding.sectionOneBinding.title.setText(R.string.area_satellite);
        binding.sectionTwoBinding.title.setText(R.string.area_normal);
        binding.sectionThreeBinding.title.setText(R.string.area_hybrid);
        binding.sectionFourBinding.title.setText(R.string.area_terrain);
        binding.sectionFiveBinding.title.setText(R.string.area_undo);
        binding.sectionFiveBinding.image.setImageResource(R.drawable.ic_area_undo);
        areaText = binding.captionText;
        areaText.setText(getString(R.string.area) + getString(R.string.area_default));
        pinCountText = binding.subtitleText;
        binding.headerBinding.image.setOnClickListener(v -> new AreaCalculatorAction(this, 5).invoke());
        binding.sectionFiveBinding.root.setOnClickListener(v -> new AreaCalculatorAction(this, 3).invoke());
        binding.actionButton.setOnClickListener(v -> new AreaCalculatorAction(this, 6).invoke());
        binding.iconImage.setOnClickListener(v -> new AreaCalculatorAction(this, 8).invoke());
        binding.sectionFourBinding.root.setOnClickListener(v -> new AreaCalculatorAction(this, 12).invoke());
        binding.sectionThreeBinding.root.setOnClickListener(v -> new AreaCalculatorAction(this, 11).invoke());
        binding.sectionTwoBinding.root.setOnClickListener(v -> new AreaCalculatorAction(this, 1).invoke());
        binding.sectionOneBinding.root.setOnClickListener(v -> new AreaCalculatorAction(this, 10).invoke());
        binding.titleText.setOnClickListener(v -> new AreaCalculatorAction(this, 2).invoke());
        binding.thumbnailImage.setOnClickListener(v -> new AreaBindingAction(this, binding, 0).invoke());
        binding.avatarImage.setOnClickListener(v -> new AreaBindingAction(this, binding, 1).invoke());
        binding.badgeImage.setOnClickListener(v -> new AreaCalculatorAction(this, 7).invoke());
        binding.coverImage.setOnClickListener(v -> new AreaCalculatorAction(this, 9).invoke());
        // The map opens in satellite mode (MapMode.MY_LOCATION).
        highlightTab(0);
        bannerAdView.load(getLifecycle(), binding.listContainer, "Area", AppState.INSTANCE.getAreaCollapsibleEnabled());
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            fromHistory = extras.getBoolean("isFromHistory", false);
        }
        if (fromHistory) {
            binding.titleText.setVisibility(View.GONE);
            binding.actionButton.setText(getString(R.string.update));
        } else {
            // The demo keeps appearing on each launch until its checkbox is ticked when OK is
            // pressed.
            if (!((SharedPreferences) getPref().target).getBoolean("key-show_demo", false)) {
                showDemoDialog();
            }
        }
        requestLocation();
    }

    private void showDemoDialog() {
        View view = LayoutInflater.from(getMContext()).inflate(R.layout.dialog_demo_area, null);
        CheckBox cbDontShow = view.findViewById(R.id.cbDont);
        AlertDialog.Builder builder = new AlertDialog.Builder(getMContext())
                .setView(view);
        ImageView gifView = view.findViewById(R.id.area_gif);
        imageLoader.load(R.drawable.animation).into(gifView);
        final AlertDialog alertDialog = builder.create();
        view.findViewById(R.id.btn_ok).setOnClickListener(v -> {
            alertDialog.dismiss();
            if (cbDontShow.isChecked()) {
                ((SharedPreferences) getPref().target).edit().putBoolean("key-show_demo", true).apply();
            }
        });
        alertDialog.show();
    }

    /**
     * Adds every point, draws the polygon once after the last one, and with fitCamera frames them
     * all; onDrawn runs after the camera has moved.
     */
    public void drawArea(List<LatLng> points, boolean fitCamera, Function0<?> onDrawn) {
        for (int i = 0; i < points.size(); i++) {
            addPoint(points.get(i), i == points.size() - 1);
        }
        if (fitCamera && !points.isEmpty()) {
            fitPointsToCamera(points, true, onDrawn);
        }
    }

    /**
     * Frames every point with 100 px padding (animated or at once), then runs onDone: a snapshot
     * taken from it shows the whole shape.
     */
    public void fitPointsToCamera(List<LatLng> points, boolean animate, Function0<?> onDone) {
        LatLngBounds.Builder latLngBuilder = new LatLngBounds.Builder();
        for (LatLng point : points) {
            latLngBuilder.include(point);
        }
        CameraUpdate update = CameraUpdateFactory.newLatLngBounds(latLngBuilder.build(), 100);
        if (animate) {
            map.animateCamera(update);
        } else {
            map.moveCamera(update);
        }
        if (onDone != null) {
            onDone.invoke();
        }
    }

    /**
     * drawnPoints, markerPoints and the marker tags stay index-aligned: entry i of each list and
     * tag i refer to the same point. Every path that removes points clears all three and rebuilds
     * through this method. drawShape redraws the polygon and the area text from all the points.
     */
    public void addPoint(LatLng latLng, boolean drawShape) {
        drawnPoints.add(latLng);
        // A polygon needs at least three vertices, so with one or two points only pins are shown
        // and the area text keeps its previous value. From three on, the shape is removed and
        // redrawn from the full list each time drawShape asks for it.
        if (drawShape && drawnPoints.size() > 2) {
            Polygon polygon = RouteUtils.INSTANCE.getCurrentArea();
            if (polygon != null) {
                polygon.remove();
            }
            PolygonOptions polygonOptions = new PolygonOptions();
            polygonOptions.addAll(drawnPoints);
            polygonOptions.clickable(true);
            polygonOptions.strokeColor(ContextCompat.getColor(
                    getMContext(), R.color.colorMapStoke));
            polygonOptions.fillColor(ContextCompat.getColor(
                    getMContext(), R.color.colorMapFill));
            polygonOptions.strokeWidth(2f);
            polygon = map.addPolygon(polygonOptions);
            RouteUtils.INSTANCE.setCurrentArea(polygon);
            double area = computeAreaSquareMeters(polygon.getPoints());
            areaText.setText(getString(R.string.area) + " : "
                    + formatArea(area) + " (m\u00B2)");
        }
        // Show the pin on the map

        pinCountText.setText(String.valueOf(drawnPoints.size()));
        Marker marker = map.addMarker(new MarkerOptions().position(latLng)
                .icon(createPinIcon(pinCountText)));
        // The tag holds the index of the point in drawnPoints
        marker.setTag(drawnPoints.size() - 1);
        markerPoints.add(marker);
    }

    /** The pin's number view drawn into a marker icon. */
    private BitmapDescriptor createPinIcon(TextView view) {
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(unspecified, unspecified);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getMeasuredWidth()),
                Math.max(1, view.getMeasuredHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return BitmapDescriptorFactory.fromBitmap(bitmap);
    }

    /**
     * Area on the mean Earth sphere (radius 6371009 m, as RouteUtils.distanceBetween), from the
     * sum over the edges of dLng * (2 + sin lat1 + sin lat2). Fewer than three points give 0.
     */
    public static double computeAreaSquareMeters(List<LatLng> path) {
        int size = path.size();
        if (size < 3) {
            return 0;
        }
        double radius = 6371009.0;
        double total = 0;
        LatLng previous = path.get(size - 1);
        for (LatLng point : path) {
            total += Math.toRadians(point.longitude - previous.longitude)
                    * (2 + Math.sin(Math.toRadians(previous.latitude)) + Math.sin(Math.toRadians(point.latitude)));
            previous = point;
        }
        return Math.abs(total * radius * radius / 2);
    }

    /**
     * Example: 1234.5 formats as "1,234.50". The integer part is optional in this pattern, so 0.5
     * formats as ".50".
     */
    public static String formatArea(double value) {
        DecimalFormat decimalFormat = new DecimalFormat("#,###.00");
        return decimalFormat.format(value);
    }

    public void removeMarker(Marker marker) {
        int markerTag = Integer.parseInt(String.valueOf(marker.getTag()));

        // Redraw the shape from the remaining points
        List<LatLng> clonedPoints = new ArrayList<>(drawnPoints);
        // markerTag is a primitive int, so this calls List.remove(int) and drops the point at that
        // position; a boxed Integer would pick remove(Object) and remove nothing.
        clonedPoints.remove(markerTag);
        map.clear();
        drawnPoints.clear();
        markerPoints.clear();
        // map.clear() has already taken the polygon off the map, so it is dropped and the next
        // addPoint draws a new one.
        RouteUtils.INSTANCE.setCurrentArea(null);
        areaText.setText(getString(R.string.area) + getString(R.string.area_default));
        // Re-adding the remaining points renumbers every marker tag from 0, keeping tags equal to
        // list positions. Example: tags 0..3 on A,B,C,D, remove tag 1, and A,C,D come back tagged
        // 0,1,2.
        if (clonedPoints.size() > 0) {
            LatLngBounds.Builder latLngBuilder = new LatLngBounds.Builder();
            for (LatLng point : clonedPoints) {
                latLngBuilder.include(point);
                addPoint(point, true);
            }
            map.animateCamera(CameraUpdateFactory.newLatLngBounds(latLngBuilder.build(), 0));
        }
    }

    /**
     * Clears all three index-aligned collections together, so the next point starts again at tag
     * 0.
     */
    public void resetArea() {
        try {
            if (map != null) {
                map.clear();
            }
            drawnPoints.clear();
            markerPoints.clear();
            RouteUtils.INSTANCE.setCurrentArea(null);
            areaText.setText(getString(R.string.area) + getString(R.string.area_default));
        } catch (Exception ignored) {
        }
    }

    /** Centres the map on a chosen place. */
    public void showPlace(PlaceResult place) {
        if (map != null) {
            map.animateCamera(CameraUpdateFactory.newLatLngZoom(place.getLatLng(), 16));
        }
    }

    /** Writes the snapshot to the cache folder and offers it to share. */
    public void shareBitmap(Bitmap snapshot) {
        try {
            File file = new File(getCacheDir(), "area_snapshot.png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                snapshot.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".provider", file);
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("image/png");
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(shareIntent, getString(R.string.share_area_via)));
        } catch (Exception ignored) {
        }
    }

    /** Back, and the header's back button (AreaCalculatorAction 5). */
    @Override
    public void setUpScreen() {
        AppUtils.logAnalyticsEvent(getMContext(), "Area_calculator_screen_backpress");
        finish();
    }
}
