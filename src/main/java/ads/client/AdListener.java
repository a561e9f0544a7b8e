/*
 * Callback contract for ad lifecycle events, carried over Binder as an IInterface, with a numeric
 * failure code and a response-info parcel.
 */
package ads.client;

import android.os.IInterface;

public interface AdListener extends IInterface {
    void onAdFailedToLoad(int errorCode);

    void onAdLoaded();

    void onAdClosed();

    void onAdImpression();

    void onAdOpened();

    void onAdClicked();

    void onAdSwipeGestureClicked();

    void onAdLeftApplication();

    void onResponseInfoReceived(ResponseInfoParcel responseInfoParcel);
}
