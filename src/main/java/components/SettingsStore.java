package components;

import java.util.HashMap;
import java.util.Map;

/**
 * Named settings values kept in memory.
 */
public final class SettingsStore {
    public final Map values = new HashMap();

    public synchronized void put(String key, Object value) {
        values.put(key, value);
    }
}
