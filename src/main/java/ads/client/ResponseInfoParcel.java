/*
 * Parcelable response record with a code, id, type, optional nested cause and optional binder to
 * response details. It converts itself into public types: toErrorInfo gives an AdErrorInfo, and
 * toResponseInfo gives a LoadError that also wraps the binder. Both conversions keep only one
 * level of cause.
 */
package ads.client;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

import ads.AdResponseInfo;
import ads.LoadError;
import errors.AdErrorInfo;
import parcelable.ParcelableBase;
import parcelio.ParcelWriter;

public final class ResponseInfoParcel extends ParcelableBase {
    public static final Parcelable.Creator<ResponseInfoParcel> CREATOR = new SafeParcelCreator(3);

    public final int code;
    public final String responseId;
    public final String responseType;
    /**
     * cause is itself a ResponseInfoParcel, so parcels nest; the converters below read only its
     * first three fields.
     */
    public ResponseInfoParcel cause;
    public IBinder responseInfoBinder;

    public ResponseInfoParcel(int i, String str, String str2, ResponseInfoParcel responseInfoParcel, IBinder iBinder) {
        this.code = i;
        this.responseId = str;
        this.responseType = str2;
        this.cause = responseInfoParcel;
        this.responseInfoBinder = iBinder;
    }

    public final AdErrorInfo toErrorInfo() {
        ResponseInfoParcel responseInfoParcel = this.cause;
        // Example: code 3 with a cause of code 1 that has its own cause of code 0 yields
        // AdErrorInfo(3, ..., AdErrorInfo(1, ..., null)); the code-0 level is dropped.
        AdErrorInfo adError = responseInfoParcel == null ? null : new AdErrorInfo(responseInfoParcel.code, responseInfoParcel.responseId, responseInfoParcel.responseType, null);
        return new AdErrorInfo(this.code, this.responseId, this.responseType, adError);
    }

    public final LoadError toResponseInfo() {
        AdErrorInfo adError;
        ResponseInfoParcel responseInfoParcel = this.cause;
        if (responseInfoParcel == null) {
            adError = null;
        } else {
            adError = new AdErrorInfo(responseInfoParcel.code, responseInfoParcel.responseId, responseInfoParcel.responseType, null);
        }

        IBinder iBinder = this.responseInfoBinder;
        ResponseInfoBinder responseInfo;
        if (iBinder == null) {
            responseInfo = null;
        } else {
            // A binder from this process returns its local ResponseInfoBinder directly; a remote
            // one is wrapped in a ResponseInfoBinderProxy, and a null binder leaves the LoadError
            // without AdResponseInfo.
            IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.ads.internal.client.IResponseInfo");
            if (queryLocalInterface instanceof ResponseInfoBinder) {
                responseInfo = (ResponseInfoBinder) queryLocalInterface;
            } else {
                responseInfo = new ResponseInfoBinderProxy(iBinder);
            }
        }
        return new LoadError(this.code, this.responseId, this.responseType, adError, responseInfo != null ? new AdResponseInfo(responseInfo) : null);
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // Fields are written as ids 1 to 5 in declaration order, with cause written recursively as
        // a nested parcelable.
        int start = ParcelWriter.beginObject(parcel, 20293);
        ParcelWriter.writeHeader(parcel, 1, 4);
        parcel.writeInt(this.code);
        ParcelWriter.writeString(parcel, 2, this.responseId);
        ParcelWriter.writeString(parcel, 3, this.responseType);
        ParcelWriter.writeParcelable(parcel, 4, this.cause, i);
        ParcelWriter.writeBinder(parcel, 5, this.responseInfoBinder);
        ParcelWriter.finishObject(parcel, start);
    }

}
