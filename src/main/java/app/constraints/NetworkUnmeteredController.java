/*
 * Constraint controller for work that needs an unmetered network. It reads the shared
 * network-state tracker and also covers the temporarily unmetered type on newer versions.
 */
package app.constraints;

import android.content.Context;
import android.os.Build;

import model.WorkSpec;

import network.NetworkState;

import tasks.ConstraintTrackerConfig;

import app.di.EditorComponent;

import app.work.NetworkType;

public final class NetworkUnmeteredController
        extends ConstraintController {

    public NetworkUnmeteredController(Context context, ConstraintTrackerConfig taskConfig) {
        super(
                EditorComponent.getInstance(context, taskConfig).networkStateTracker
        );
    }

    @Override
    public final boolean hasConstraint(WorkSpec workSpec) {
        NetworkType requiredNetworkType = workSpec.constraints.requiredNetworkType;
        return requiredNetworkType == NetworkType.UNMETERED
                || Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                && requiredNetworkType == NetworkType.TEMPORARILY_UNMETERED;
    }

    @Override
    public final boolean isConstrained(Object value) {
        NetworkState state = (NetworkState) value;
        return !state.connected
                || state.metered;
    }
}
