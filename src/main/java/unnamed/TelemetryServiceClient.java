/*
 * Client for a bound telemetry service. It gives the base class the service descriptor, start
 * action, minimum version and API features, and turns a returned binder into a ServiceStub. The
 * apiName from TelemetryOptions is sent with the service request when it is set.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

public final class TelemetryServiceClient extends AbstractServiceClient {
    public final TelemetryOptions telemetryOptions;

    public TelemetryServiceClient(Context context, Looper looper, ClientCallbacks clientCallbacks, TelemetryOptions telemetryOptions, ConnectionListener connectionListener, ConnectionListener connectionFailedListener) {
        super(context, looper, 270, clientCallbacks, connectionListener, connectionFailedListener);
        this.telemetryOptions = telemetryOptions;
    }

    @Override
    public final int getMinApkVersion() {
        return 203400000;
    }

    @Override
    public final ApiFeature[] getApiFeatures() {
        return ApiFeatures.FEATURES;
    }

    @Override
    public final Bundle getServiceRequestExtraArgs() {
        // A bundle is always returned; "api" is added only when apiName is non-null, so otherwise
        // the bundle is empty.
        Bundle bundle = new Bundle();
        String apiName = this.telemetryOptions.apiName;
        if (apiName != null) {
            bundle.putString("api", apiName);
        }
        return bundle;
    }

    @Override
    public final String getServiceDescriptor() {
        return "com.google.android.gms.common.internal.service.IClientTelemetryService";
    }

    @Override
    public final boolean usesClientTelemetry() {
        return true;
    }

    @Override
    public final String getStartServiceAction() {
        return "com.google.android.gms.common.telemetry.service.START";
    }

    @Override
    public final IInterface createServiceInterface(IBinder iBinder) {
        IInterface iInterface;
        String descriptor;
        if (iBinder == null) {
            return null;
        }
        descriptor = "com.google.android.gms.common.internal.service.IClientTelemetryService";
        // A same-process binder may return its local interface, which is used directly when it is
        // a ServiceStub; any other case gets a new ServiceStub wrapping the binder.
        iInterface = iBinder.queryLocalInterface(descriptor);
        if (iInterface instanceof ServiceStub) {
            return (ServiceStub) iInterface;
        }
        return new ServiceStub(iBinder, descriptor, 0);
    }
}
