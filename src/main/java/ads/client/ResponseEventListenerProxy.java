/*
 * Sends each response event through transactNoReply: onAdCompleted as code 1 with an empty body,
 * and onResponseInfoReceived as code 2 carrying the parcel. The descriptor string and int come
 * from whoever constructs it.
 */
package ads.client;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.internal.ads.d5_2;

import ipc.RemoteProxy;

public final class ResponseEventListenerProxy extends RemoteProxy implements ResponseEventListener {

    @Override
    public final void onResponseInfoReceived(ResponseInfoParcel param) {
        Parcel data = obtainData();
        d5_2.c(data, param);
        transactNoReply(data, 2);
    }

    @Override
    public final void onAdCompleted() {
        transactNoReply(obtainData(), 1);
    }

    public ResponseEventListenerProxy(IBinder iBinder, String str, int i) {
        super(iBinder, str, i);
    }
}
