/*
 * Wraps one Intent so it can be written to a Parcel as field 1 inside an object header. CREATOR is
 * a shared ParcelableCreator selected by kind 18.
 */
package unnamed;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

public final class IntentParcelable extends BaseParcelable
{
    public static final Parcelable.Creator<IntentParcelable> CREATOR;
    public final Intent intent;

    public IntentParcelable(final Intent intent)
    {
        this.intent = intent;
    }

    @Override
    public final void writeToParcel(final Parcel parcel, final int flags)
    {
        // The header position is kept so that finishObjectHeader can close the object after the
        // field is written.
        final int headerPosition = ParcelWriter.beginObjectHeader(parcel, 20293);
        ParcelWriter.writeParcelable(parcel, 1, this.intent, flags);
        ParcelWriter.finishObjectHeader(parcel, headerPosition);
    }

    static
    {
        CREATOR = new ParcelableCreator(18);
    }
}
