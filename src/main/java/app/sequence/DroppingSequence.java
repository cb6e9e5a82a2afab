/*
 * Wraps a sequence and skips its first count elements, rejecting a negative count. drop adds to
 * the existing count, so dropping twice still wraps the source only once. If the sum overflows
 * below zero, it nests a new wrapper around this one instead.
 */
package app.sequence;

import java.util.Iterator;

public final class DroppingSequence implements Sequence, DroppableSequence {
    public final int count;
    public final Sequence source;

    public DroppingSequence(Sequence source, int count) {
        this.source = source;
        this.count = count;
        if (count >= 0) {
            return;
        }
        StringBuilder message = new StringBuilder("count must be non-negative, but was ");
        message.append(count);
        message.append(".");
        throw new IllegalArgumentException(message.toString());
    }

    @Override
    public Sequence drop(int n) {
        int total = count + n;
        return total < 0 ? new DroppingSequence(this, n) : new DroppingSequence(source, total);
    }

    @Override
    public Iterator iterator() {
        return new H5.DroppingIterator(this);
    }
}
