/*
 * Parcelable wrapper for a single final int, which writeToParcel emits as field 2 enclosed between
 * ParcelWriter.beginObject and finishObject; CREATOR comes from SafeParcelCreator.
 */
package ads.client;

import android.os.Parcel;
import android.os.Parcelable;

import parcelable.ParcelableBase;
import parcelio.ParcelWriter;

public final class IntValueParcel extends ParcelableBase {

    public static final Parcelable.Creator<IntValueParcel> CREATOR = new SafeParcelCreator(1);

    public IntValueParcel(int i) {
        this.value = i;
    }

    public final int value;

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        int start = ParcelWriter.beginObject(parcel, 20293);
        // The header for field 2 must precede the raw int.
        ParcelWriter.writeHeader(parcel, 2, 4);
        parcel.writeInt(this.value);
        ParcelWriter.finishObject(parcel, start);
    }
}
