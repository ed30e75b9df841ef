/*
 * Client for a telemetry service API. A static Api descriptor pairs the name "ClientTelemetry.API"
 * with TelemetryClientFactory and a client key, and the constructor binds it with default options
 * and settings. sendTelemetryRequest wraps the data in a call that requires the TELEMETRY feature
 * and runs it as a task through the base client.
 */
package telemetry;

import android.content.Context;

import apibase.TaskApiCall;

import apis.Api;
import apis.ApiClient;

import cache.DiskCacheNamer;

import feature.Feature;

import gmscommon.TelemetryData;
import gmscommon.TelemetryOptions;

import gmsfeatures.TelemetryFeatures;

import tasks.Task;

public final class TelemetryClient extends ApiClient {
    public static final Api API;

    static {
        Api.ClientKey clientKey = new Api.ClientKey<>();
        API = new Api<>("ClientTelemetry.API", new TelemetryClientFactory(), clientKey);
    }

    public TelemetryClient(Context context) {
        super(context, API, TelemetryOptions.DEFAULT, ApiClient.Settings.DEFAULT);
    }

    public final Task sendTelemetryRequest(TelemetryData data) {
        TaskApiCall.Builder builder = new TaskApiCall.Builder();
        builder.features = new Feature[]{TelemetryFeatures.TELEMETRY};
        // Auto-resolve is off, so this call does not resolve the TELEMETRY feature automatically
        // if it is missing.
        builder.autoResolveMissingFeatures = false;
        builder.call = new DiskCacheNamer(2, data);
        return runTask(2, builder.build());
    }
}
