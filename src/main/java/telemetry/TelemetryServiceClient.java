/*
 * Service client that binds to a telemetry service through the base ServiceClient. It names the
 * service descriptor and start action, turns the returned binder into a stub, declares the
 * supported features and minimum version, and sends the api name from its options as request
 * extras. The options are stored at construction and read only when the extras bundle is built.
 */
package telemetry;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import apibase.ConnectionCallbacks;
import apibase.OnConnectionFailedListener;

import feature.Feature;

import gmscommon.ClientSettings;
import gmscommon.ServiceClient;
import gmscommon.TelemetryOptions;

import gmsfeatures.TelemetryFeatures;

public final class TelemetryServiceClient extends ServiceClient {
    public final TelemetryOptions clientOptions;

    public TelemetryServiceClient(Context context, Looper looper, ClientSettings clientSettings, TelemetryOptions options, ConnectionCallbacks connectionCallbacks, OnConnectionFailedListener connectionFailedListener) {
        super(context, looper, 270, clientSettings, connectionCallbacks, connectionFailedListener);
        this.clientOptions = options;
    }

    @Override
    public final int getMinApkVersion() {
        return 203400000;
    }

    @Override
    public final IInterface createServiceInterface(IBinder binder) {
        if (binder == null) {
            // A null binder yields no interface.
            return null;
        }
        // An in-process interface registered under this descriptor is reused when it is already a
        // stub; otherwise the binder is wrapped in a new stub. The string must match
        // getServiceDescriptor.
        IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.common.internal.service.IClientTelemetryService");
        if (localInterface instanceof TelemetryServiceStub) {
            return (TelemetryServiceStub) localInterface;
        }
        return new TelemetryServiceStub(binder);
    }

    @Override
    public final Feature[] getApiFeatures() {
        return TelemetryFeatures.ALL;
    }

    @Override
    public final Bundle getServiceRequestExtras() {
        TelemetryOptions options = this.clientOptions;
        Bundle bundle = new Bundle();
        String api = options.api;
        // The "api" key is added only when the options name an api; otherwise the bundle goes out
        // empty.
        if (api != null) {
            bundle.putString("api", api);
        }
        return bundle;
    }

    @Override
    public final String getServiceDescriptor() {
        return "com.google.android.gms.common.internal.service.IClientTelemetryService";
    }

    @Override
    public final String getStartServiceAction() {
        return "com.google.android.gms.common.telemetry.service.START";
    }

    @Override
    public final boolean getUseDynamicLookup() {
        return true;
    }
}
