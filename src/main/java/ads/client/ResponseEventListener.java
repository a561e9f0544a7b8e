/*
 * Binder callback contract that reports a response-info parcel and ad completion.
 */
package ads.client;

import android.os.IInterface;

public interface ResponseEventListener extends IInterface {
    void onResponseInfoReceived(ResponseInfoParcel responseInfoParcel);

    void onAdCompleted();
}
