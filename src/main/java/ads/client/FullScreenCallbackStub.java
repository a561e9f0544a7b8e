/*
 * Binder receiver for full-screen ad events that turns each transaction into a call on the wrapped
 * FullScreenCallback. Z3 decodes the code, and the matching onAd method forwards to the callback.
 * A failure to show arrives as a ResponseInfoParcel and is converted with toErrorInfo. A null
 * callback is accepted, in which case every event is dropped.
 */
package ads.client;

import android.os.Parcel;

import com.google.android.gms.internal.ads.c5_2;
import com.google.android.gms.internal.ads.d5_2;

import ads.FullScreenCallback;

public final class FullScreenCallbackStub extends c5_2 implements FullScreenCallbackBinder {
    public final FullScreenCallback callback;

    public FullScreenCallbackStub(FullScreenCallback fullScreenContentCallback) {
        super("com.google.android.gms.ads.internal.client.IFullScreenContentCallback");
        this.callback = fullScreenContentCallback;
    }

    @Override
    public final void onAdFailedToShow(ResponseInfoParcel adError) {
        FullScreenCallback callback = this.callback;
        if (callback != null) {
            // toErrorInfo keeps the parcel's code, id and type plus one level of cause, so the
            // callback sees at most a two-deep error chain.
            callback.onFailedToShow(adError.toErrorInfo());
        }
    }

    @Override
    public final boolean Z3(int code, Parcel parcel, Parcel reply) {
        // Codes: 1 failed to show (with a parcel payload), 2 impression, 3 clicked, 4 dismissed, 5
        // shown; anything else returns false with no reply written.
        switch (code) {
            case 1:
                ResponseInfoParcel responseInfoParcel = (ResponseInfoParcel) d5_2.a(parcel, ResponseInfoParcel.CREATOR);
                d5_2.b(parcel);
                onAdFailedToShow(responseInfoParcel);
                break;
            case 2:
                onAdImpression();
                break;
            case 3:
                onAdClicked();
                break;
            case 4:
                onAdDismissed();
                break;
            case 5:
                onAdShown();
                break;
            default:
                return false;
        }
        reply.writeNoException();
        return true;
    }

    @Override
    public final void onAdDismissed() {
        FullScreenCallback callback = this.callback;
        if (callback != null) {
            callback.onDismissed();
        }
    }

    @Override
    public final void onAdImpression() {
        FullScreenCallback callback = this.callback;
        if (callback != null) {
            callback.onImpression();
        }
    }

    @Override
    public final void onAdClicked() {
        FullScreenCallback callback = this.callback;
        if (callback != null) {
            callback.onClicked();
        }
    }

    @Override
    public final void onAdShown() {
        FullScreenCallback callback = this.callback;
        if (callback != null) {
            callback.onShown();
        }
    }
}
