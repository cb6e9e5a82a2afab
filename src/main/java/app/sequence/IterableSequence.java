package app.sequence;

import java.util.Iterator;

public final class IterableSequence implements Iterable {
    public final Q5.g_2 source;

    public IterableSequence(Q5.g_2 sequence) {
        this.source = sequence;
    }

    @Override
    public Iterator iterator() {
        // Each call wraps the same source in a new c6.b_2.
        return new c6.b_2(source);
    }

}
