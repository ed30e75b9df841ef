/*
 * Serves two separate roles, chosen by constructor. With no arguments it holds state for a
 * depth-first topological sort of keys by their dependencies. With four arguments it holds a
 * context type, a detail value, a payload and a label, which configure() writes into an event
 * message builder. visit() casts dependencies to a SimpleArrayMap, so it needs the first form,
 * while configure() casts all four fields to the second form's types. The caller passes the result
 * list and the visiting set into visit() instead of using the sorted and tag fields.
 */
package graph;

import androidx.collection.SimpleArrayMap;
import androidx.core.util.Pools;

import proto.ContextMessage;
import proto.ContextMessageBuilder;
import proto.ContextType;
import proto.DetailMessage;
import proto.DetailMessageBuilder;
import proto.EventConfigurer;
import proto.EventMessage;
import proto.EventMessageBuilder;
import proto.MessageBuilder;
import proto.PayloadMessage;

import java.util.ArrayList;
import java.util.HashSet;

// Depending on the constructor, the fields hold either the graph state or the values for an event.
public final class DependencySorter implements EventConfigurer {
    public final Object pool;
    public Object dependencies;
    public Object sorted;
    public Object tag;

    /**
     * Appends key only after every key it depends on, so if A depends on B and B on C, the list
     * grows C, B, A. visited holds only the keys on the current recursion path, because each key
     * is removed once it is finished. Meeting such a key again means a cycle, such as A to B to A,
     * and throws. A key already in sorted_pools returns at once, so a shared dependency is added
     * once.
     */
    public final void visit(Object key, ArrayList sorted_pools, HashSet visited) {
        if (sorted_pools.contains(key)) return;
        if (visited.contains(key)) throw new RuntimeException("This graph contains cyclic dependencies");
        visited.add(key);

        // iterate over dependencies and call visit on them
        ArrayList dependency = (ArrayList) (((SimpleArrayMap) dependencies).getOrDefault(key, null));

        // A key with no map entry is a leaf and is appended directly.
        if (dependency != null) {
            int size = dependency.size();
            for (int i = 0; i < size; i++) visit(dependency.get(i), sorted_pools, visited);
        }

        visited.remove(key);
        sorted_pools.add(key);
    }

    @Override
    public final void configure(final EventMessageBuilder executor) {
        ContextType type = (ContextType) this.pool;
        String value = (String) this.dependencies;
        PayloadMessage payload = (PayloadMessage) this.sorted;
        String label = (String) this.tag;

        // a built message is copied before it gets changed
        MessageBuilder contextBuilder = (ContextMessageBuilder) ((EventMessage) executor.instance).getContext().toBuilder();
        if (contextBuilder.built) {
            contextBuilder.copyInstance();
            contextBuilder.built = false;
        }
        ContextMessage.setType((ContextMessage) contextBuilder.instance, type);

        // The outer builder gets the same copy step before its context is replaced.
        if (executor.built) {
            executor.copyInstance();
            executor.built = false;
        }
        EventMessage.setContext((EventMessage) executor.instance, (ContextMessage) contextBuilder.build());

        // The detail builder starts from the event's current detail, so only its value and payload
        // are changed before it is set back.
        DetailMessageBuilder detailBuilder = (DetailMessageBuilder) ((EventMessage) executor.instance).getDetail().toBuilder();
        if (detailBuilder.built) {
            detailBuilder.copyInstance();
            detailBuilder.built = false;
        }
        DetailMessage.setValue((DetailMessage) detailBuilder.instance, value);
        detailBuilder.setPayload(payload);
        executor.setDetail(detailBuilder);
        executor.setLabel(label);
    }

    /**
     * Sets up the sort state: a pool of capacity 10, a map from each key to its list of
     * dependencies, a list and a set.
     */
    public DependencySorter() {
        this.pool = new Pools.SimplePool<>(10);
        this.dependencies = new SimpleArrayMap<>();
        this.sorted = new ArrayList<>();
        this.tag = new HashSet<>();
    }

    public DependencySorter(final ContextType pool, final String dependencies, final PayloadMessage sorted, final String tag) {
        this.pool = pool;
        this.dependencies = dependencies;
        this.sorted = sorted;
        this.tag = tag;
    }
}
