/*
 * Exposes a multimap's key set as an Iterable, using the given set's own iterator with no copy
 * taken.
 */
package L1;

import java.util.Iterator;
import java.util.Set;

/**
 * The keys of a multimap, iterable.
 */
public final class MultimapKeys implements Iterable {
    public final Set keys;

    public MultimapKeys(Set keys) {
        this.keys = keys;
    }

    @Override
    public Iterator iterator() {
        return keys.iterator();
    }
}
