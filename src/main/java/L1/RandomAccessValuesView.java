/*
 * Presents one key's value list as a random-access List whose get and size forward to values.
 * AbstractList supplies the rest, so set, add and remove are unsupported; ancestor is not stored.
 */
package L1;

import java.util.AbstractList;
import java.util.List;
import java.util.RandomAccess;

/**
 * A random-access view of the values one multimap key holds.
 */
public final class RandomAccessValuesView extends AbstractList implements RandomAccess {
    public final SimpleMultimap map;
    public final Object key;
    public final List values;

    public RandomAccessValuesView(SimpleMultimap map, Object key, List values, Object ancestor) {
        this.map = map;
        this.key = key;
        this.values = values;
    }

    @Override
    public Object get(int index) {
        return values.get(index);
    }

    @Override
    public int size() {
        return values.size();
    }
}
