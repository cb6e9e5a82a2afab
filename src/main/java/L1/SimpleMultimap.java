package L1;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * A multimap: C maps each key to the collection of its values.
 */
public final class SimpleMultimap {
    public final Map<Object, Collection> C = new HashMap<>();

    /** The keys. */
    public MultimapKeys b() {
        return new MultimapKeys(C.keySet());
    }
}
