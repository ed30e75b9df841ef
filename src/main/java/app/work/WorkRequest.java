/*
 * Holds a request's UUID, a spec object and a set of tags. Builder creates a random UUID, builds
 * the spec from that id and the worker class name, and adds the class name as the first tag. build
 * creates the request, then checks the spec's constraints when b.q is set. It then gives the
 * builder a new id and a copied spec, so later builds do not share them.
 */
package app.work;

import android.os.Build;

import androidx.work.ListenableWorker;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public abstract class WorkRequest {
    public UUID a;
    public y1.p_2 b;
    public Set<String> c;
    public WorkRequest(UUID uuid, y1.p_2 workSpec, HashSet tags) {
        a = uuid;
        b = workSpec;
        c = tags;
    }

    public static abstract class Builder<B extends Builder<?, ?>, W extends WorkRequest> {
        public UUID a;
        public y1.p_2 b;
        public HashSet<String> c = new HashSet<>();

        public Builder(Class<? extends ListenableWorker> listenableWorkClass) {
            a = UUID.randomUUID();
            b = new y1.p_2(a.toString(), listenableWorkClass.getName());
            String name = listenableWorkClass.getName();
            c.add(name);
        }

        public final j_2 build() {
            // this must be a j_2.a_2, or the cast throws ClassCastException. The request is built
            // before the builder's id and spec are replaced.
            j_2 manualRequest = new j_2((j_2.a_2) this);
            b_2 constraints = b.j;
            int sdk_int = Build.VERSION.SDK_INT;
            // Expedited work may only carry network and storage constraints
            boolean constraints_not_empty = (sdk_int >= 24 && (constraints.h.a.size() > 0)) || constraints.d || constraints.b || (sdk_int >= 23 && constraints.c) ? true : false;
            // With b.q false the constraint check is skipped. With it true, any listed flag makes
            // build throw.
            if (!b.q || !constraints_not_empty) {
                // the builder gets a fresh id and spec so it can be reused
                a = UUID.randomUUID();
                y1.p_2 spec = new y1.p_2(b);
                b = spec;
                spec.a = a.toString();
                return manualRequest;
            } else {
                throw new IllegalArgumentException("Expedited jobs only support network and storage constraints");
            }
        }
    }
}
