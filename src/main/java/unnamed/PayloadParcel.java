/*
 * Parcelable record of an id, byte payload, key, extras Bundle, type, timestamp and label, written
 * as numbered fields inside one object header.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public final class PayloadParcel extends BaseParcelable {
    public static final Parcelable.Creator<PayloadParcel> CREATOR = new ParcelCreator(12);
    public final long id, timestamp;
    public final String key;
    public final int type;
    public byte[] payload;
    public String label;
    public final Bundle extras;

    public PayloadParcel(long j, byte[] bArr, String str, Bundle bundle, int i, long j2, String str2) {
        this.id = j;
        this.payload = bArr;
        this.key = str;
        this.extras = bundle;
        this.type = i;
        this.timestamp = j2;
        this.label = str2;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // Tags 1 to 7 follow the constructor's parameter order. Each raw primitive gets a header
        // giving its size, 8 for a long and 4 for the int; the array, strings and Bundle are
        // written by helpers. The returned position closes the object in finishObjectHeader.
        int headerStart = ParcelWriter.beginObjectHeader(parcel, 20293);
        ParcelWriter.writeHeader(parcel, 1, 8);
        parcel.writeLong(this.id);
        ParcelWriter.writeByteArray(parcel, 2, this.payload);
        ParcelWriter.writeString(parcel, 3, this.key);
        ParcelWriter.writeBundle(parcel, 4, this.extras);
        ParcelWriter.writeHeader(parcel, 5, 4);
        parcel.writeInt(this.type);
        ParcelWriter.writeHeader(parcel, 6, 8);
        parcel.writeLong(this.timestamp);
        ParcelWriter.writeString(parcel, 7, this.label);
        ParcelWriter.finishObjectHeader(parcel, headerStart);
    }
}
