package app.sequence;

import java.util.Iterator;

public final class IterableSequence implements Iterable {
    public final Q5.Sequence source;

    public IterableSequence(Q5.Sequence sequence) {
        this.source = sequence;
    }

    @Override
    public Iterator iterator() {
        // Each call wraps the same source in a new c6.SequenceIterator.
        return new c6.SequenceIterator(source);
    }

}
