package L1;

import java.util.AbstractSequentialList;
import java.util.List;
import java.util.ListIterator;

/**
 * A sequential view of the values one multimap key holds.
 */
public final class n_2 extends AbstractSequentialList {
    public final q_2 map;
    public final Object key;
    public final List values;

    public n_2(q_2 map, Object key, List values, Object ancestor) {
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
