package L1;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * A multimap: map maps each key to the collection of its values.
 */
public final class SimpleMultimap {
    public final Map<Object, Collection> map = new HashMap<>();

    /** The keys. */
    public MultimapKeys keys() {
        return new MultimapKeys(map.keySet());
    }
}
