/*
 * Acts as the client side of a binder interface: each request packs its four arguments into a
 * parcel from obtainParcel and sends it with transact. The two requests differ only in transaction
 * code, 2 or 3. ListUtil turns the reply parcel into a ResultHolder2. The write order of wrapper,
 * string, int, wrapper must match the order in which the remote side reads them.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class RemoteBinderProxy extends RemoteProxyBase {
    public final ResultHolder2 requestFirstKind(WrappedObject firstArg,
                                                String s,
                                                int i,
                                                WrappedObject secondArg) throws RemoteException {
        Parcel parcel = obtainParcel();
        ParcelUtils2.writeObjectWrapper(parcel, firstArg);
        parcel.writeString(s);
        parcel.writeInt(i);
        ParcelUtils2.writeObjectWrapper(parcel, secondArg);
        // Transaction code 2 selects the first kind; the reply is read by ListUtil.asResultHolder.
        Parcel in = transact(parcel, 2);

        return ListUtil.asResultHolder(in);
    }

    public final ResultHolder2 requestSecondKind(WrappedObject firstArg,
                                                 String s,
                                                 int i,
                                                 WrappedObject secondArg) throws RemoteException {
        Parcel parcel = obtainParcel();
        ParcelUtils2.writeObjectWrapper(parcel, firstArg);
        parcel.writeString(s);
        parcel.writeInt(i);
        ParcelUtils2.writeObjectWrapper(parcel, secondArg);
        // Same payload as requestFirstKind, sent under transaction code 3.
        Parcel in = transact(parcel, 3);

        return ListUtil.asResultHolder(in);
    }

    public RemoteBinderProxy(IBinder iBinder, String s, int i) {
        super(iBinder, s, i);
    }
}
