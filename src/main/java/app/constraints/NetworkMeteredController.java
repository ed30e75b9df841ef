/*
 * Constraint controller for work that needs a metered network. It reads the shared network-state
 * tracker. Below API 26 it cannot check for metered, so it only tests connectivity and logs a
 * warning on each check.
 */
package app.constraints;

import android.content.Context;
import android.os.Build;

import model.WorkSpec;

import network.NetworkState;

import tasks.ConstraintTrackerConfig;

import app.di.EditorComponent;

import work.Logger;
import app.work.NetworkType;

public final class NetworkMeteredController
        extends ConstraintController {

    /**
     * Log tag built through Logger's prefix helper, used for the pre-API 26 warning.
     */
    public static final String TAG = Logger.tagWithPrefix("NetworkMeteredCtrlr");

    public NetworkMeteredController(Context context, ConstraintTrackerConfig taskConfig) {
        super(
                EditorComponent.getInstance(context, taskConfig).networkStateTracker
        );
    }

    @Override
    public final boolean hasConstraint(WorkSpec workSpec) {
        return workSpec.constraints.requiredNetworkType == NetworkType.METERED;
    }

    @Override
    public final boolean isConstrained(Object value) {
        boolean isConstrained;
        NetworkState state = (NetworkState) value;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            isConstrained = !(state.connected && state.metered);
        } else {
            Logger.get().warning(TAG, "Metered network constraint is not supported before API 26, only checking for connected state.");
            isConstrained = !state.connected;
        }
        return isConstrained;
    }
}
