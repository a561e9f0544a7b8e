/*
 * Sends video lifecycle events to a remote IVideoLifecycleCallbacks binder, each as an empty data
 * parcel through transactNoReply: start is code 1, pause 3 and end 4.
 */
package ads.client;

import android.os.IBinder;
import android.os.IInterface;

import ipc.RemoteProxy;

public final class VideoLifecycleCallbacksProxy extends RemoteProxy implements IInterface {
    
    public VideoLifecycleCallbacksProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.client.IVideoLifecycleCallbacks", 4);
    }

    public final void onVideoEnd() {
        transactNoReply(obtainData(), 4);
    }

    public final void onVideoStart() {
        transactNoReply(obtainData(), 1);
    }

    public final void onVideoPause() {
        transactNoReply(obtainData(), 3);
    }
}
