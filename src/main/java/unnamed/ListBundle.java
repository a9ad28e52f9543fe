/*
 * A Parcelable holding a list of strings and a list of TypedItem values. The parcel constructor
 * must read them in the same order writeToParcel writes them: names first, then items.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class ListBundle implements Parcelable {
    public static final Creator<ListBundle> CREATOR = new CreatorFactory(4);

    public final ArrayList names;
    public final ArrayList items;

    public ListBundle(Parcel parcel) {
        this.names = parcel.createStringArrayList();
        // Items are rebuilt through TypedItem.CREATOR, so every element written must be a
        // TypedItem.
        this.items = parcel.createTypedArrayList(TypedItem.CREATOR);
    }

    public ListBundle(ArrayList names, ArrayList items) {
        this.names = names;
        this.items = items;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.writeStringList(this.names);
        parcel.writeTypedList(this.items);
    }
}
