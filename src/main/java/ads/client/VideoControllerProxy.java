/*
 * Client-side VideoController that talks to a remote IVideoController binder. Setting and fetching
 * the lifecycle callbacks go over the binder as codes 8 and 11, the same numbers
 * VideoControllerStub dispatches on. VideoControllerStub.asInterface creates this proxy when the
 * binder is not local.
 */
package ads.client;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.google.android.gms.internal.ads.d5_2;

import ipc.RemoteProxy;

public final class VideoControllerProxy extends RemoteProxy implements VideoController {
    public VideoControllerProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.client.IVideoController", 4);
    }

    @Override
    public final void setVideoLifecycleCallbacks(VideoLifecycleCallbacksProxy callbacks) {
        Parcel data = obtainData();
        // The callbacks object is added to the data with d5_2.e and sent through transactNoReply.
        d5_2.e(data, callbacks);
        transactNoReply(data, 8);
    }

    @Override
    public final float getDuration() {
        throw null;
    }

    @Override
    public final float getAspectRatio() {
        throw null;
    }

    @Override
    public final VideoLifecycleCallbacksProxy getVideoLifecycleCallbacks() {
        Parcel reply = transactWithReply(obtainData(), 11);
        // The reply carries a binder. Null yields null, a binder from this process yields its own
        // VideoLifecycleCallbacksProxy, and any other is wrapped in a new proxy.
        IBinder readStrongBinder = reply.readStrongBinder();
        VideoLifecycleCallbacksProxy videoLifecycleCallbacksProxy = null;
        if (readStrongBinder != null) {
            IInterface queryLocalInterface = readStrongBinder.queryLocalInterface("com.google.android.gms.ads.internal.client.IVideoLifecycleCallbacks");
            if (queryLocalInterface instanceof VideoLifecycleCallbacksProxy) {
                videoLifecycleCallbacksProxy = (VideoLifecycleCallbacksProxy) queryLocalInterface;
            } else {
                videoLifecycleCallbacksProxy = new VideoLifecycleCallbacksProxy(readStrongBinder);
            }
        }
        // The reply is recycled only after the binder has been read from it, since a recycled
        // parcel must not be read.
        reply.recycle();
        return videoLifecycleCallbacksProxy;
    }

    @Override
    public final float getCurrentTime() {
        throw null;
    }

    @Override
    public final void setMuted(boolean muted) {
        throw null;
    }

    @Override
    public final int getPlaybackState() {
        throw null;
    }

    @Override
    public final void play() {
        throw null;
    }

    @Override
    public final void pause() {
        throw null;
    }

    @Override
    public final void stop() {
        throw null;
    }

    @Override
    public final boolean isMuted() {
        throw null;
    }

    @Override
    public final boolean isCustomControlsEnabled() {
        throw null;
    }

    @Override
    public final boolean hasVideoContent() {
        throw null;
    }
}
