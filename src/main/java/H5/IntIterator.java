package H5;

import java.util.Iterator;

/**
 * An iterator over int values that gives them unboxed through nextInt().
 */
public abstract class IntIterator implements Iterator<Integer> {
    public abstract int nextInt();

    @Override
    public final Integer next() {
        return nextInt();
    }
}
