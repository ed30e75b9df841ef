/*
 * Constraint controller for work that needs a connected network. It reads the shared network-state
 * tracker and uses a stricter test from API 26 on.
 */
package app.constraints;

import android.content.Context;
import android.os.Build;

import model.WorkSpec;

import network.NetworkState;

import tasks.ConstraintTrackerConfig;

import app.di.EditorComponent;

import app.work.NetworkType;

public final class NetworkConnectedController
        extends ConstraintController {

    public NetworkConnectedController(Context context, ConstraintTrackerConfig taskConfig) {
        super(
                EditorComponent.getInstance(context, taskConfig).networkStateTracker
        );
    }

    @Override
    public final boolean hasConstraint(WorkSpec workSpec) {
        return workSpec.constraints.requiredNetworkType == NetworkType.CONNECTED;
    }

    @Override
    public final boolean isConstrained(Object value) {
        NetworkState networkState = (NetworkState) value;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return !(networkState.connected && networkState.validated);
        }
        return !networkState.connected;
    }
}
