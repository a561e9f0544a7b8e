/*
 * Sends onAdShown as transaction code 1 with an empty body; the caller supplies the descriptor and
 * int passed to RemoteProxy.
 */
package ads.client;

import android.os.IBinder;

import ipc.RemoteProxy;

public final class ShownCallbackProxy extends RemoteProxy implements ShownCallback {
    @Override
    public final void onAdShown() {
        transactNoReply(obtainData(), 1);
    }

    public ShownCallbackProxy(IBinder iBinder, String str, int i) {
        super(iBinder, str, i);
    }
}
