/*
 * Parcelable holding a name, time and code, written as three numbered fields inside one header;
 * CREATOR rebuilds it.
 */
package app.tasks2;

import android.os.Parcel;
import android.os.Parcelable;

import app.creators.ParcelCreator;
import app.parcelable.ParcelableBase;
import app.support.Parcels;

public final class ParcelData extends ParcelableBase {
    public static final Parcelable.Creator<ParcelData> CREATOR = new ParcelCreator(9);
    public final String name;
    public final long time;
    public final int code;

    /**
     * Arguments come in code, time, name order, the reverse of the write order.
     */
    public ParcelData(int code, long time, String name) {
        this.name = name;
        this.time = time;
        this.code = code;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i2) {
        // endHeader receives the value beginHeader returned, so the two calls must stay paired
        // around all field writes.
        int beginHeader = Parcels.beginHeader(parcel, 20293);
        Parcels.writeString(parcel, 1, this.name);
        Parcels.writeHeader(parcel, 2, 8);
        parcel.writeLong(this.time);
        Parcels.writeHeader(parcel, 3, 4);
        parcel.writeInt(this.code);
        Parcels.endHeader(parcel, beginHeader);
    }
}
