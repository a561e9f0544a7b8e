// Out of the build (README): members of TypedDispatcher moved here unchanged: decompiled library internals (CameraX capture and zoom, Glide, appcompat cascading menus, Material insets, EmojiCompat, InputContentInfoCompat, Mobile Ads query info) that nothing in the app constructs. The class header is the original's.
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

    @Override
    public void onCaptureResult(TotalCaptureResult totalCaptureResult) {

    }

    @Override
    public void addRequestOption(MultiTypeHandler multiTypeHandler) {
        // Forces zoom ratio 1.0 on the request being built.
        multiTypeHandler.setCaptureValue(CaptureRequest.CONTROL_ZOOM_RATIO, Float.valueOf(
                1.0f));
    }

    public NodeInfo findItem(final int i) {
        return null;
    }

    @Override
    public float getMinZoom() {
        // Valid only for kind 13. A null range throws NullPointerException here.
        Range range = (Range) target;
        return ((Float) range.getLower()).floatValue();
    }

    @Override
    public float getMaxZoom() {
        Range range = (Range) target;
        return ((Float) range.getUpper()).floatValue();
    }

    @Override
    public void resetZoom() {

    }

    @Override
    public void onFailure(Throwable th) {
        // The opener is stopped before the state check, so it stops even when the failure is
        // otherwise ignored.
        synchronized (((CaptureSession) target).lock) {
            ((SessionOpener) ((CaptureSession) target).openerHolder.opener).stop();

            int stateIndex = CaptureStates.index(((CaptureSession) target).state);
            // Only states with index 3, 5 or 6 react. Any other state returns without logging.
            if (stateIndex != 3 && stateIndex != 5 && stateIndex != 6) {
                return;
            }
            // A CancellationException neither logs nor closes the session.
            if (!(th instanceof CancellationException)) {
                AdLogUtils.logWarnWithThrowable("CaptureSession",
                        "Opening session with fail " + CaptureStates.nameOf(((CaptureSession) target).state), th);
                ((CaptureSession) target).finishClose();
            }
        }
    }

    @Override
    public View getRoot() {
        return (RelativeLayout) this.target;
    }

    @Override
    public void onSuccess(Object obj) {
    }

    @Override
    public void close() {
        ContentProviderClient contentProviderClient = (ContentProviderClient) this.target;
        // Null when acquireUnstableContentProviderClient found no provider for the URI.
        if (contentProviderClient != null) {
            contentProviderClient.release();
        }
    }

    /**
     * Needs a ResourceDelegate target, which the int constructor gives every kind except 3 and 15.
     */
    @Override
    public DataLoader build(FactoryRegistry registry) {
        return new ModelCacheLoader((ResourceDelegate) this.target);
    }

    /**
     * Removes only callbacks posted with this menu as token.
     */
    @Override
    public void onHoverExit(MenuModel menu, MenuItemModel item) {
        ((CascadingPopup) this.target).handler.removeCallbacksAndMessages(menu);
    }


    /**
     * Kind 13: the target is the zoom ratio range, read once here.
     */
    public TypedDispatcher(CharacteristicsReader characteristics) {
        this.kind = 13;
        this.target = (Range) characteristics.get(CameraCharacteristics.CONTROL_ZOOM_RATIO_RANGE);
    }


    /**
     * Kind 3 gets an 8-byte buffer for one long. Kind 15 gets a node provider chosen by API level.
     * Any other kind gets ResourceDelegate(2).
     */
    public TypedDispatcher(int i) {
        this.kind = i;
        if (i == 3) {
            this.target = ByteBuffer.allocate(8);
        } else if (i != 15) {
            this.target = new ResourceDelegate(2);
        } else if (Build.VERSION.SDK_INT >= 26) {
            this.target = new NodeProvider26(this);
        } else {
            this.target = new NodeProvider(this);
        }
    }


    public TypedDispatcher(PoolThreadFactory threadFactory) {
        this.kind = 16;
        // Core size 0 with a SynchronousQueue means every task takes an idle thread or starts a
        // new one, without limit. Idle threads end after 60 s.
        this.target = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60L, TimeUnit.SECONDS,
                new SynchronousQueue(), threadFactory);
    }

    public boolean handleCommand(int i, int i2, Bundle bundle) {
        return false;
    }

    public static void loadWithFallback(Context context, AdRequestWrapper requestWrapper, ItemListener itemListener) {
        b7_2.a(context);
        if (((Boolean) B7_2.j.t()).booleanValue() && ((Boolean) GlobalHolder.INSTANCE.
                flags.a(b7_2.ia)).booleanValue()) {
            // The background AdTask path runs only when both flags are true. Otherwise the request
            // goes straight to xb.
            TaskExecutors.background.execute(new AdTask(context, requestWrapper, itemListener, 17, false));
        } else {
            new xb(0, context, requestWrapper.adRequest).r(itemListener);
        }
    }

    // Cancels pending hover actions and posts the one for the menu after the hovered one, 200 ms later.
    @Override
    public void onHoverEnter(MenuModel menu, MenuItemModel item) {
        CascadingPopup popup = (CascadingPopup) this.target;
        Handler handler = popup.handler;
        // Clears every pending callback, not just this menu's, so only the latest hover can fire.
        handler.removeCallbacksAndMessages(null);
        ArrayList showingMenus = popup.showingMenus;
        int size = showingMenus.size();
        int index = -1;
        for (int i = 0; i < size; i++) {
            if (menu == ((MenuEntry) showingMenus.get(i)).menu) {
                index = i;
                break;
            }
        }
        // The menu isn't among those showing, so nothing is posted.
        if (index == -1) {
            return;
        }
        index++;
        // Null when the hovered menu is the last one showing.
        MenuEntry nextEntry = index < showingMenus.size() ? (MenuEntry) showingMenus.get(index) : null;
        PlaybackCallback callback = new PlaybackCallback(this, nextEntry, item, menu, 16);
        // Posting with the menu as token lets onHoverExit cancel just this callback.
        long uptime = SystemClock.uptimeMillis() + 200L;
        popup.handler.postAtTime(callback, menu, uptime);
    }

    @Override
    public Cursor query(Uri uri, String[] strArr, String[] strArr2) {
        ContentProviderClient contentProviderClient = (ContentProviderClient) this.target;
        Cursor cursor = null;
        if (contentProviderClient == null) {
            return null;
        }
        try {
            // strArr is the projection, and strArr2 binds the single placeholder.
            cursor = contentProviderClient.query(uri, strArr, "query = ?", strArr2, null, null);
            return cursor;
        } catch (RemoteException e) {
            Log.w("FontsProvider", "Unable to query the content provider", e);
            return cursor;
        }
    }

    @Override
    public void updateKey(byte[] bArr, Object obj, MessageDigest messageDigest) {
        // obj must be a Long. The digest gets bArr, then the long's 8 big-endian bytes (1L gives
        // 00 00 00 00 00 00 00 01).
        Long l = (Long) obj;
        messageDigest.update(bArr);
        Object obj2 = this.target;
        // One buffer is shared across calls, so the reset and write happen under its lock to keep
        // concurrent keys from mixing.
        synchronized (obj2) {
            ((ByteBuffer) obj2).position(0);
            messageDigest.update(((ByteBuffer) obj2).putLong(l.longValue()).array());
        }
    }

    @Override
    public WindowInsetsData onApplyWindowInsets(View view, WindowInsetsData insets) {
        NavigationView navigationView = (NavigationView) this.target;
        // The Rect is created on the first insets pass and reused after that.
        if (navigationView.a0 == null) {
            navigationView.a0 = new Rect();
        }
        navigationView.a0.set(insets.left(), insets.top(), insets.right(), insets.bottom());
        MenuPresenter presenter = navigationView.h0_3;
        int top = insets.top();
        // Top padding changes only with the top inset. It stays 0 while the header has children or
        // useTopInset is false.
        if (presenter.topInset != top) {
            presenter.topInset = top;
            presenter.menuView.setPadding(0, (presenter.headerLayout.getChildCount() > 0 || !presenter.useTopInset) ? 0 : presenter.topInset, 0, presenter.menuView.getPaddingBottom());
        }
        View menuView = presenter.menuView;
        // The bottom inset always becomes the menu view's bottom padding.
        menuView.setPadding(0, menuView.getPaddingTop(), 0, insets.bottom());
        InsetsDispatcher.dispatch(presenter.headerLayout, insets);
        InsetsImpl impl = insets.impl;
        // Drawing is skipped when there are no system insets or when e is null.
        navigationView.setWillNotDraw(impl.systemInsets().equals(InsetValues.NONE) || navigationView.e == null);
        navigationView.postInvalidateOnAnimation();
        return impl.consume();
    }

    public TypedDispatcher(Context context, Uri uri) {
        this.kind = 8;
        // An unstable client; null if no provider matches. close() releases it.
        this.target = context.getContentResolver().acquireUnstableContentProviderClient(uri);
    }

    public TypedDispatcher(Uri uri, ClipDescription clipDescription, Uri uri2) {
        this.kind = 17;
        if (Build.VERSION.SDK_INT >= 25) {
            this.target = new ContentInfoImpl(uri, clipDescription, uri2);
        } else {
            this.target = new InfoAdapter(uri, clipDescription, uri2, 22);
        }
    }

    public NodeInfo findSlot(int i) {
        return null;
    }
}
