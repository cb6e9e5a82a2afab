/*
 * Presents one key's value list as a sequential List: AbstractSequentialList routes get, set, add
 * and remove through values' list iterator, so changes reach values itself. Size comes from
 * values; ancestor is not stored.
 */
package L1;

import java.util.AbstractSequentialList;
import java.util.List;
import java.util.ListIterator;

/**
 * A sequential view of the values one multimap key holds.
 */
public final class SequentialValuesView extends AbstractSequentialList {
    public final SimpleMultimap map;
    public final Object key;
    public final List values;

    public SequentialValuesView(SimpleMultimap map, Object key, List values, Object ancestor) {
        this.map = map;
        this.key = key;
        this.values = values;
    }

    @Override
    public ListIterator listIterator(int index) {
        return values.listIterator(index);
    }

    @Override
    public int size() {
        return values.size();
    }
}
