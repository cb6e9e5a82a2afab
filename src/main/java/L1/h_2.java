package L1;

import java.util.Iterator;
import java.util.Set;

/**
 * The keys of a multimap, iterable.
 */
public final class h_2 implements Iterable {
    public final Set keys;

    public h_2(Set keys) {
        this.keys = keys;
    }

    @Override
    public Iterator iterator() {
        return keys.iterator();
    }
}
