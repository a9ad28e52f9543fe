/*
 * Sends a list of Parcelable items over a Binder: sendTypedList writes it into a parcel from
 * RemoteProxyBase and transacts it with code 1.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;

import java.util.List;

public final class TypedListProxy extends RemoteProxyBase implements TypedListSender {
    public TypedListProxy(IBinder binder, String str, int i) {
        super(binder, str, i);
    }

    @Override
    public final void sendTypedList(List list) {
        Parcel obtainParcel = obtainParcel();
        obtainParcel.writeTypedList(list);
        transact(obtainParcel, 1);
    }
}
