/*
 * Runs a queued client task that tells the measurement API an ad unit's exposure began (kind 0) or
 * ended (any other kind), stamping the call with the timestamp held by the ClientTask base. The
 * constructor only stores its arguments, and execute reads the API from the owning client when the
 * task runs.
 */
package unnamed;

import j$.util.Objects;

public final class AdExposureTask extends ClientTask {
    public final int kind;
    public final String adUnitId;
    public final MeasurementClient owner;

    @Override
    public final void execute() {
        // The API is fetched and null-checked at run time, not at construction, so a client whose
        // api is assigned after the task is built still works.
        switch (this.kind) {
            case 0:
                MeasurementApi api = this.owner.api;
                NullCheck.checkNotNull(api);
                api.beginAdUnitExposure(this.adUnitId, this.timestamp);
                return;
            default:
                MeasurementApi exposureApi = this.owner.api;
                NullCheck.checkNotNull(exposureApi);
                exposureApi.endAdUnitExposure(this.adUnitId, this.timestamp);
                return;
        }
    }

    public AdExposureTask(final MeasurementClient client, String str, int i) {
        super(client, true);
        this.kind = i;
        switch (i) {
            case 1:
                this.adUnitId = str;
                Objects.requireNonNull(client);
                this.owner = client;
                break;
            default:
                this.adUnitId = str;
                Objects.requireNonNull(client);
                this.owner = client;
                break;
        }
    }
}
