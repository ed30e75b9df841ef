/*
 * Loads one work spec by id from the database and, if it exists and has constraints, records it in
 * the tracker's state. Under the lock on the tracker's l field, the spec goes into map o keyed by
 * its id and into collection p. Then all of p is passed to q.b().
 */
package work.foreground;

import androidx.work.impl.WorkDatabase;
import androidx.work.impl.foreground.a_2;

import model.WorkSpec;
import model.WorkSpecDaoImpl;

public final class ForegroundStateRunnable implements Runnable {
    public final WorkDatabase workDatabase;
    public final String workSpecId;
    public final a_2 foregroundTracker;

    public ForegroundStateRunnable(final a_2 foregroundTracker, final WorkDatabase workDatabase, final String workSpecId) {
        this.foregroundTracker = foregroundTracker;
        this.workDatabase = workDatabase;
        this.workSpecId = workSpecId;
    }

    @Override
    public final void run() {
        final WorkSpec workSpec = ((WorkSpecDaoImpl) workDatabase.n()).getWorkSpec(workSpecId);
        // A missing spec, or one without constraints, leaves the tracker untouched.
        if (workSpec == null || !workSpec.hasConstraints()) return;

        synchronized (foregroundTracker.l) {
            foregroundTracker.o.put(workSpecId, workSpec);
            foregroundTracker.p.add(workSpec);
            foregroundTracker.q.b(foregroundTracker.p);
        }
    }
}
