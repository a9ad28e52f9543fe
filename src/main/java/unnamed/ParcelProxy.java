/*
 * Sends callbacks to a remote binder. Each method writes the callback as a strong binder
 * interface, adds an int when one is given, then transacts with its own call code.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;

public final class ParcelProxy extends RemoteProxyBase implements TelemetryCallback {
  @Override
  public final void onResultWithCode(ResultCallback callback, int i) {
    Parcel parcel = obtainParcel();
    ParcelUtils.writeStrongInterface(parcel, callback);
    parcel.writeInt(i);
    // Call code 5 carries the extra int, while call code 1 carries only the callback.
    transact(parcel, 5);
  }

  @Override
  public final void onResult(ResultCallback callback) {
    Parcel parcel = obtainParcel();
    ParcelUtils.writeStrongInterface(parcel, callback);
    transact(parcel, 1);
  }
  public ParcelProxy(IBinder iBinder, String descriptor, int index) {
    super(iBinder, descriptor, index);
  }
}
