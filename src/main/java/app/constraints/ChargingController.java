/*
 * Constraint controller for charging. It applies to a work spec that requires it and holds the
 * work while the shared charging tracker reports false.
 */
package app.constraints;

import android.content.Context;

import model.WorkSpec;

import tasks.ConstraintTrackerConfig;

import app.di.EditorComponent;

public final class ChargingController
        extends ConstraintController {

    public ChargingController(Context context, ConstraintTrackerConfig taskConfig) {
        super(
                EditorComponent.getInstance(context, taskConfig).chargingTracker
        );
    }

    @Override
    public final boolean hasConstraint(WorkSpec workSpec) {
        return workSpec.constraints.requiresCharging;
    }

    @Override
    public final boolean isConstrained(Object value) {
        return !(Boolean) value;
    }
}
