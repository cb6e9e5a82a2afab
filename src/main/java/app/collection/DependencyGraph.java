package app.collection;

import java.util.HashMap;

/** Maps each node to the list of nodes it depends on. */
public final class DependencyGraph extends HashMap<Object, Object> {
    public DependencyGraph(int initialCapacity) {
        super(initialCapacity);
    }
}
