/*
 * Constraint controller for work that needs a network that is not roaming. It reads the shared
 * network-state tracker. Below API 24 it only tests connectivity and logs a warning on each check.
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

public final class NetworkNotRoamingController
        extends ConstraintController {

    /**
     * Log tag built through Logger's prefix helper, used for the pre-API 24 warning.
     */
    public static final String TAG = Logger.tagWithPrefix("NetworkNotRoamingCtrlr");

    public NetworkNotRoamingController(Context context, ConstraintTrackerConfig taskConfig) {
        super(EditorComponent.getInstance(context, taskConfig).networkStateTracker);
    }

    @Override
    public final boolean hasConstraint(WorkSpec workSpec) {
        return workSpec.constraints.requiredNetworkType == NetworkType.NOT_ROAMING;
    }

    @Override
    public final boolean isConstrained(Object value) {
        boolean isConstrained;
        NetworkState state = (NetworkState) value;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            isConstrained = !(state.connected && state.notRoaming);
        } else {
            Logger.get().warning(TAG, "Not-roaming network constraint is not supported before API 24, only checking for connected state.");
            isConstrained = !state.connected;
        }
        return isConstrained;
    }
}
