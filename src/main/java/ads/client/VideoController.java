/*
 * Control and query contract for an ad's video: playback commands, mute state, timing and shape
 * values, and a lifecycle-callback slot. Every method except the two callback accessors declares
 * RemoteException, so callers must handle a failed remote call.
 */
package ads.client;

import android.os.IInterface;
import android.os.RemoteException;

public interface VideoController extends IInterface {
    void setVideoLifecycleCallbacks(VideoLifecycleCallbacksProxy callbacks);

    void setMuted(boolean muted) throws RemoteException;

    float getDuration() throws RemoteException;

    float getAspectRatio() throws RemoteException;

    int getPlaybackState() throws RemoteException;

    VideoLifecycleCallbacksProxy getVideoLifecycleCallbacks();

    float getCurrentTime() throws RemoteException;

    void play() throws RemoteException;

    void pause() throws RemoteException;

    void stop() throws RemoteException;

    boolean isMuted() throws RemoteException;

    boolean isCustomControlsEnabled() throws RemoteException;

    boolean hasVideoContent() throws RemoteException;
}
