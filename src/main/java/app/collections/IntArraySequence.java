package app.collections;

import app.sequence.Sequence;

import java.util.Iterator;
import java.util.NoSuchElementException;

/** A sequence over the values of an int array, in order, as Integers. Kind 0 is the only kind. */
public final class IntArraySequence implements Sequence {
    public final int kind;
    public final int[] values;

    public IntArraySequence(int kind, int[] values) {
        this.kind = kind;
        this.values = values;
    }

    @Override
    public Iterator iterator() {
        return new Iterator<Integer>() {
            private int index;

            @Override
            public boolean hasNext() {
                return index < values.length;
            }

            @Override
            public Integer next() {
                if (index >= values.length) {
                    throw new NoSuchElementException(String.valueOf(index));
                }
                return values[index++];
            }
        };
    }
}
