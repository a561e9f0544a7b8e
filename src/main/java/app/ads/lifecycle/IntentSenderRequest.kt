/*
 * A Parcelable holder for an IntentSender, an optional Intent, and flag values with their mask.
 * writeToParcel writes the sender, then the intent, then the two ints, so CREATOR has to read them
 * back in that same order.
 */
package app.ads.lifecycle

import android.content.Intent
import android.content.IntentSender
import android.os.Parcel
import android.os.Parcelable

class IntentSenderRequest(
    @JvmField val intentSender: IntentSender,
    @JvmField val intent: Intent?,
    @JvmField val flagsValues: Int,
    @JvmField val flagsMask: Int
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(intentSender, flags)
        dest.writeParcelable(intent, flags)
        dest.writeInt(flagsValues)
        dest.writeInt(flagsMask)
    }

    companion object {
        /**
         * A parcelable creator to support use as a parcelable instance.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<IntentSenderRequest> = IntentSenderRequestCreator(1)
    }
}
