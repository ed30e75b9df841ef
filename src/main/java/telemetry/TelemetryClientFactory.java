/*
 * Builds the service client for TelemetryClient's Api and passes the given context, looper,
 * settings and callbacks straight through.
 */
package telemetry;

import android.content.Context;
import android.os.Looper;

import apibase.ConnectionCallbacks;
import apibase.OnConnectionFailedListener;

import apis.Api;

import gmscommon.ClientSettings;
import gmscommon.TelemetryOptions;

public final class TelemetryClientFactory extends Api.ClientBuilder {
    @Override
    public Api.Client createClient(Context context, Looper looper, ClientSettings clientSettings, Api.Options options, ConnectionCallbacks connectionCallbacks, OnConnectionFailedListener connectionFailedListener) {
        // The options must be TelemetryOptions; any other type fails this cast with a
        // ClassCastException.
        return new TelemetryServiceClient(context, looper, clientSettings, (TelemetryOptions) options, connectionCallbacks, connectionFailedListener);
    }
}
