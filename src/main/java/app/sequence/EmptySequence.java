package app.sequence;

import kotlin.collections.EmptyIterator;

import app.sequence.c_2;
import app.sequence.e_2;

import java.util.Iterator;

public final class EmptySequence implements e_2, c_2 {
    public static final EmptySequence EMPTY = new EmptySequence();

    @Override
    public e_2 a(int n) {
        // Dropping any count from the empty sequence returns the shared instance.
        return EMPTY;
    }

    @Override
    public Iterator iterator() {
        return EmptyIterator.INSTANCE;
    }
}
