package app.registry;

import java.util.HashMap;
import java.util.Map;

/** Camera delegate factories by camera API. */
public final class DelegateRegistry {
    private final Map<Object, Object> factories = new HashMap<>();

    public synchronized void register(Object api, Object factory) {
        factories.put(api, factory);
    }

    /** The factory for the API, or null when none is registered. */
    public synchronized Object findFactory(Object api) {
        return factories.get(api);
    }
}
