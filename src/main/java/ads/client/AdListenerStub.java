/*
 * Receiving side of the ad listener contract: Z3 maps each transaction code to the matching
 * abstract callback, which a subclass implements.
 */
package ads.client;

import android.os.Parcel;

import com.google.android.gms.internal.ads.c5_2;
import com.google.android.gms.internal.ads.d5_2;

public abstract class AdListenerStub extends c5_2 implements AdListener {
    public AdListenerStub() {
        super("com.google.android.gms.ads.internal.client.IAdListener");
    }

    @Override
    public final boolean Z3(int code, Parcel parcel, Parcel reply) {
        // Codes 1 to 9 mirror AdListenerProxy. Code 2 carries an int and code 8 a
        // ResponseInfoParcel built with ResponseInfoParcel.CREATOR, and each payload is read and
        // d5_2.b called before the callback runs.
        switch (code) {
            case 1:
                onAdOpened();
                break;
            case 2:
                int readInt = parcel.readInt();
                d5_2.b(parcel);
                onAdFailedToLoad(readInt);
                break;
            case 3:
                onAdLoaded();
                break;
            case 4:
                onAdClosed();
                break;
            case 5:
                onAdClicked();
                break;
            case 6:
                onAdLeftApplication();
                break;
            case 7:
                onAdImpression();
                break;
            case 8:
                ResponseInfoParcel responseInfoParcel = (ResponseInfoParcel) d5_2.a(parcel, ResponseInfoParcel.CREATOR);
                d5_2.b(parcel);
                onResponseInfoReceived(responseInfoParcel);
                break;
            case 9:
                onAdSwipeGestureClicked();
                break;
            // Unknown codes return false without touching reply; handled ones write the
            // no-exception header and return true.
            default:
                return false;
        }
        reply.writeNoException();
        return true;
    }
}
