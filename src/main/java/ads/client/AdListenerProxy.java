/*
 * Client side of the ad listener contract. Each callback packs its arguments into a fresh data
 * parcel and sends it through transactNoReply under a fixed code. That code must match the case
 * numbers AdListenerStub switches on; for example, onAdOpened is 1 and onAdLoaded is 3.
 */
package ads.client;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.internal.ads.d5_2;

import ipc.RemoteProxy;

public final class AdListenerProxy extends RemoteProxy implements AdListener {
    public AdListenerProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.client.IAdListener", 4);
    }

    @Override
    public final void onAdFailedToLoad(int errorCode) {
        // The error code is the only payload, written as one int that the stub reads back before
        // calling onAdFailedToLoad.
        Parcel data = obtainData();
        data.writeInt(errorCode);
        transactNoReply(data, 2);
    }

    @Override
    public final void onAdLoaded() {
        transactNoReply(obtainData(), 3);
    }

    @Override
    public final void onAdClosed() {
        transactNoReply(obtainData(), 4);
    }

    @Override
    public final void onAdImpression() {
        transactNoReply(obtainData(), 7);
    }

    @Override
    public final void onAdOpened() {
        transactNoReply(obtainData(), 1);
    }

    @Override
    public final void onAdClicked() {
        transactNoReply(obtainData(), 5);
    }

    @Override
    public final void onAdSwipeGestureClicked() {
        transactNoReply(obtainData(), 9);
    }

    @Override
    public final void onAdLeftApplication() {
        transactNoReply(obtainData(), 6);
    }

    @Override
    public final void onResponseInfoReceived(ResponseInfoParcel responseInfoParcel) {
        Parcel data = obtainData();
        d5_2.c(data, responseInfoParcel);
        transactNoReply(data, 8);
    }
}
