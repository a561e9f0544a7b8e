package app.loader;

import ads.client.GlobalHolder;
import ads.exec.TaskExecutors;
import ads.request.AdRequestWrapper;
import ads.task.AdTask;

import android.content.ClipDescription;
import android.content.ContentProviderClient;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Rect;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.os.SystemClock;
import android.util.Log;
import android.util.Range;
import android.view.View;
import android.widget.RelativeLayout;

import app.accessibility.NodeInfo;
import app.accessibility.NodeProvider;
import app.accessibility.NodeProvider26;
import app.adapter.DataLoader;
import app.adapter.FactoryRegistry;
import app.adapter.LoaderFactory;
import app.adapter.MultiTypeHandler;
import app.binding.BindingHolder;
import app.bridge2.ResourceDelegate;
import app.camerainfo.CharacteristicsReader;
import app.capture.CaptureSession;
import app.capture.CaptureStates;
import app.capture.ResultCallback;
import app.capture.SessionOpener;
import app.content.InfoAdapter;
import app.graphics.InsetValues;
import app.inputcontent.ContentInfoImpl;
import app.insets.InsetsDispatcher;
import app.insets.InsetsImpl;
import app.insets.InsetsListener;
import app.insets.WindowInsetsData;
import app.listener.ItemListener;
import app.location.PermissionListener;
import app.location.PermissionType;
import app.menu.CascadingPopup;
import app.menu.MenuEntry;
import app.menu.MenuItemModel;
import app.menu.MenuModel;
import app.navigation.MenuPresenter;
import app.options.KeyUpdater;
import app.popup.HoverListener;
import app.popup.PopupListener;
import app.provider.ProviderQuery;
import app.threads.PoolThreadFactory;
import app.util.AdLogUtils;
import app.wrapper.PlaybackCallback;
import app.zoom.ZoomControl;

import com.google.android.gms.internal.ads.B7_2;
import com.google.android.gms.internal.ads.b7_2;
import com.google.android.gms.internal.ads.xb;
import com.google.android.material.navigation.NavigationView;
import com.elranix.gps.navigation.live.map.voice.translator.ui.activities.DrivingRouteActivity;
import com.elranix.gps.navigation.live.map.voice.translator.ui.activities.SpeedometerActivity;
import com.elranix.gps.navigation.live.map.voice.translator.ui.activities.compass.CompassActivity;
import com.elranix.gps.navigation.live.map.voice.translator.ui.activities.location.MyLocationActivity;

import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.concurrent.CancellationException;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/*
 * Shared callback implementation; {@code kind} selects which of the
 * implemented roles applies and what {@code target} holds.
 */
public class TypedDispatcher implements LoaderFactory, BindingHolder, KeyUpdater, HoverListener,
        PopupListener, PermissionListener, ProviderQuery, InsetsListener, ResultCallback, ZoomControl {

    /**
     * Role selector. onPermissionResult switches on it, and the dedicated constructors fix it: 8
     * provider client, 13 zoom range, 16 pool, 17 content info.
     */
    public final int kind;
    public final Object target;

    /**
     * The caller must pass a target of the type this kind's methods cast it to, or a
     * ClassCastException comes at call time.
     */
    public TypedDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onPermissionResult(PermissionType permissionType) {
        // The default branch sits first but still runs only for kinds other than 10, 7 and 6. A
        // result that doesn't match the kind's permission is ignored.
        switch (this.kind) {
            case 10:
                if (permissionType == PermissionType.LOCATION) {
                    int defaultState = CompassActivity.DEFAULT_STATE;
                    ((CompassActivity) this.target).startSensorTracking();
                    return;
                }
                return;
            default:
                if (permissionType == PermissionType.GPS) {
                    int defaultTab = MyLocationActivity.DEFAULT_TAB;
                    ((MyLocationActivity) this.target).requestLocation();
                    return;
                }
                return;
            case 7:
                if (permissionType == PermissionType.GPS) {
                    int defaultValue = SpeedometerActivity.DEFAULT_VALUE;
                    ((SpeedometerActivity) this.target).toggleTracking();
                    return;
                }
                return;
            case 6:
                if (permissionType == PermissionType.LOCATION) {
                    int zero = DrivingRouteActivity.ZERO;
                    ((DrivingRouteActivity) this.target).checkLocationAndStart();
                    return;
                }
                return;
        }
    }
}
