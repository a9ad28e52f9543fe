/*
 * Client-side proxy that sends each PrayerService call through the binder as a numbered
 * transaction. Each call gets a fresh data parcel from obtainData and passes it to transact with
 * its own code from 1 to 5. Only setTrack writes a payload, the track parcelable, before sending.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;

public final class PrayerServiceProxy extends RemoteProxyBase implements PrayerService {
    @Override
    public final void pause() {
        transact(obtainData(), 4);
    }

    @Override
    public final void resume() {
        transact(obtainData(), 5);
    }

    @Override
    public final void stop() {
        transact(obtainData(), 2);
    }

    @Override
    public final void setTrack(ResponseEvent track) {
        Parcel data = obtainData();
        ParcelUtils.writeParcelable(data, track);
        transact(data, 3);
    }

    @Override
    public final void start() {
        transact(obtainData(), 1);
    }

    /**
     * Passes the binder, descriptor and int straight to RemoteProxyBase.
     */
    public PrayerServiceProxy(IBinder binder, String descriptor, int i) {
        super(binder, descriptor, i);
    }
}
