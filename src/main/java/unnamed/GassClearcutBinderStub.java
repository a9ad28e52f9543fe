/*
 * Binder stub for the clearcut interface descriptor whose interface methods all do nothing.
 * Incoming transactions are decoded by code in dispatchTransaction: arguments are read off the
 * parcel to match each code's layout, nothing is kept, and a no-exception header is written as the
 * reply.
 */
package unnamed;

import android.os.Parcel;

public final class GassClearcutBinderStub extends BaseBinder implements GassClearcut {
    public GassClearcutBinderStub() {
        // The descriptor string goes to the base class unchanged.
        super("com.google.android.gms.gass.internal.clearcut.IGassClearcut");
    }

    @Override // unnamed.GassClearcut
    public final void setEventCode(int i) {
    }

    @Override // unnamed.GassClearcut
    public final void reset() {
    }

    // Reads each call's arguments and discards them.
    @Override // unnamed.BaseBinder
    public final boolean dispatchTransaction(int i, Parcel parcel, Parcel parcel2) {
        // Code 2 expects a strong binder, passed through g51.c1, followed by one string.
        if (i == 2) {
            g51.c1(parcel.readStrongBinder());
            parcel.readString();
            ParcelUtils.checkConsumed(parcel);
        } else if (i == 3) {
            // No arguments to read.
        } else if (i != 4) {
            // Codes 6 and 7 each read one int, code 5 a byte array and code 4 an int array.
            if (i != 5) {
                if (i != 6) {
                    if (i != 7) {
                        if (i != 8) {
                            // Codes other than 2 through 8 return false without writing any reply.
                            return false;
                        }
                        // Code 8 has the code 2 layout plus a second string.
                        g51.c1(parcel.readStrongBinder());
                        parcel.readString();
                        parcel.readString();
                        ParcelUtils.checkConsumed(parcel);
                    } else {
                        parcel.readInt();
                        ParcelUtils.checkConsumed(parcel);
                    }
                } else {
                    parcel.readInt();
                    ParcelUtils.checkConsumed(parcel);
                }
            } else {
                parcel.createByteArray();
                ParcelUtils.checkConsumed(parcel);
            }
        } else {
            parcel.createIntArray();
            ParcelUtils.checkConsumed(parcel);
        }
        // Every handled code, including 3 which reads nothing, gets the same empty success reply.
        parcel2.writeNoException();
        return true;
    }

    @Override // unnamed.GassClearcut
    public final void setResultCode(int i) {
    }

    @Override // unnamed.GassClearcut
    public final void initialize(g51 wrapper, String str) {
    }

    @Override // unnamed.GassClearcut
    public final void logEvent(byte[] bArr) {
    }

    @Override // unnamed.GassClearcut
    public final void flush() {
    }
}
