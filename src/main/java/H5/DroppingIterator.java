/*
 * Wraps a sequence's iterator and skips its first count values lazily, on the first hasNext or
 * next call, then passes the remaining values through unchanged.
 */
package H5;

import app.sequence.DroppingSequence;

import java.util.Iterator;

/** Iterates a DroppingSequence: its source's values after the first count of them. */
public final class DroppingIterator implements Iterator {
    private final Iterator source;
    private int left;

    public DroppingIterator(DroppingSequence sequence) {
        this.source = sequence.source.iterator();
        this.left = sequence.count;
    }

    private void drop() {
        while (left > 0 && source.hasNext()) {
            source.next();
            left--;
        }
        // Zeroed even when the source ends early or count is negative, so later calls skip the
        // loop.
        left = 0;
    }

    @Override
    public boolean hasNext() {
        drop();
        return source.hasNext();
    }

    @Override
    public Object next() {
        drop();
        return source.next();
    }
}
