/*
 * Enqueues a single request. It wraps the request in a one-element list, casts this to q1.l_2, and
 * builds a q1.g_2 from the two. When r.h is set, it only logs the ids in r.e. Otherwise it hands a
 * z1.e_2 runnable to the executor held in the field d.
 */
package app.work;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import java.util.Collections;
import java.util.List;

@SuppressLint("AddedAbstractMethod")
public abstract class o {

    public final void enqueue(j_2 workRequest) {
        // this must be a q1.l_2, or the cast throws ClassCastException.
        q1.l_2 work_manager = (q1.l_2) this;
        List<? extends j_2> work_requests = Collections.singletonList(workRequest);
        if (work_requests.isEmpty()) {
            throw new IllegalArgumentException("enqueue needs at least one WorkRequest.");
        } else {
            q1.g_2 r = new q1.g_2(work_manager, work_requests);
            // When r.h is set, the ids in r.e are logged and nothing is handed to the executor.
            if (r.h) {
                h_2.c().f(q1.g_2.i, String.format("Already enqueued work ids (%s)", TextUtils.join(", ", r.e)));
            } else {
                b2.b_2 task_executor = (b2.b_2) work_manager.d;
                z1.e_2 workRunnable = new z1.e_2(r);
                task_executor.a(workRunnable);
            }
        }
    }
}
