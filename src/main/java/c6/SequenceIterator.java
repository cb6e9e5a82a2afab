package c6;

import Q5.Sequence;

import java.util.Iterator;

/** Iterates the values of a Q5.Sequence, opening the source's iterator on first use. */
public final class SequenceIterator implements Iterator {
    private final Sequence source;
    private Iterator values;

    public SequenceIterator(Sequence source) {
        this.source = source;
    }

    private Iterator values() {
        if (values == null) {
            values = source.iterator();
        }
        return values;
    }

    @Override
    public boolean hasNext() {
        return values().hasNext();
    }

    @Override
    public Object next() {
        return values().next();
    }
}
