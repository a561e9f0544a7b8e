/*
 * Receiving side of the video controller contract, plus the asInterface factory callers use to
 * obtain a VideoController from a binder. Z3 decodes a transaction code, reads any argument from
 * the data parcel and calls the abstract method a subclass provides. It then writes the
 * no-exception header followed by any result into reply.
 */
package ads.client;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.c5_2;
import com.google.android.gms.internal.ads.d5_2;

public abstract class VideoControllerStub extends c5_2 implements VideoController {

    public VideoControllerStub() {
        super("com.google.android.gms.ads.internal.client.IVideoController");
    }

    /**
     * Null gives null. A binder whose local interface is a VideoController in this process is
     * returned as is, skipping parceling, and anything else is wrapped in a VideoControllerProxy.
     */
    public static VideoController asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.ads.internal.client.IVideoController");
        if (queryLocalInterface instanceof VideoController) {
            return (VideoController) queryLocalInterface;
        }
        return new VideoControllerProxy(iBinder);
    }

    @Override
    public final boolean Z3(int code, Parcel parcel, Parcel reply) throws RemoteException {
        float duration;
        // Codes: 1 play, 2 pause, 3 setMuted, 4 hasVideoContent, 5 getPlaybackState, 6
        // getCurrentTime, 7 getAspectRatio, 8 set lifecycle callbacks, 9 getDuration, 10
        // isCustomControlsEnabled, 11 get lifecycle callbacks, 12 isMuted, 13 stop. A
        // RemoteException from the method leaves Z3 before writeNoException runs.
        switch (code) {
            case 1:
                play();
                reply.writeNoException();
                return true;
            case 2:
                pause();
                reply.writeNoException();
                return true;
            case 3:
                // The boolean argument is read with d5_2.f, and d5_2.b is called on the data
                // before setMuted runs.
                boolean muted = d5_2.f(parcel);
                d5_2.b(parcel);
                setMuted(muted);
                reply.writeNoException();
                return true;
            case 4:
                boolean hasVideoContent = hasVideoContent();
                reply.writeNoException();
                ClassLoader classLoader = d5_2.a;
                // Booleans travel as an int, 1 for true and 0 for false, written after the
                // no-exception header; codes 10 and 12 use the same encoding.
                reply.writeInt(hasVideoContent ? 1 : 0);
                return true;
            case 5:
                int playbackState = getPlaybackState();
                reply.writeNoException();
                reply.writeInt(playbackState);
                return true;
            case 6:
                float currentTime = getCurrentTime();
                reply.writeNoException();
                reply.writeFloat(currentTime);
                return true;
            case 7:
                float aspectRatio = getAspectRatio();
                reply.writeNoException();
                reply.writeFloat(aspectRatio);
                return true;
            case 8:
                // A null binder sets null callbacks; otherwise the local object or a new
                // VideoLifecycleCallbacksProxy is used, as in
                // VideoControllerProxy.getVideoLifecycleCallbacks.
                IBinder readStrongBinder = parcel.readStrongBinder();
                VideoLifecycleCallbacksProxy videoLifecycleCallbacksProxy = null;
                if (readStrongBinder != null) {
                    IInterface queryLocalInterface = readStrongBinder.queryLocalInterface("com.google.android.gms.ads.internal.client.IVideoLifecycleCallbacks");
                    if (queryLocalInterface instanceof VideoLifecycleCallbacksProxy) {
                        videoLifecycleCallbacksProxy = (VideoLifecycleCallbacksProxy) queryLocalInterface;
                    } else {
                        videoLifecycleCallbacksProxy = new VideoLifecycleCallbacksProxy(readStrongBinder);
                    }
                }
                d5_2.b(parcel);
                setVideoLifecycleCallbacks(videoLifecycleCallbacksProxy);
                reply.writeNoException();
                return true;
            case 9:
                duration = getDuration();
                reply.writeNoException();
                reply.writeFloat(duration);
                return true;
            case 10:
                boolean isCustomControlsEnabled = isCustomControlsEnabled();
                reply.writeNoException();
                ClassLoader customControlsClassLoader = d5_2.a;
                reply.writeInt(isCustomControlsEnabled ? 1 : 0);
                return true;
            case 11:
                VideoLifecycleCallbacksProxy videoLifecycleCallbacks = getVideoLifecycleCallbacks();
                reply.writeNoException();
                d5_2.e(reply, videoLifecycleCallbacks);
                return true;
            case 12:
                boolean isMuted = isMuted();
                reply.writeNoException();
                ClassLoader mutedClassLoader = d5_2.a;
                reply.writeInt(isMuted ? 1 : 0);
                return true;
            case 13:
                stop();
                reply.writeNoException();
                return true;
            // Unknown codes return false without writing to reply.
            default:
                return false;
        }
    }
}
