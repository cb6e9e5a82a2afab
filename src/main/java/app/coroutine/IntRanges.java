package app.coroutine;

import Z5.IntProgressionIterator;

/**
 * Ranges of ints for loops over counts.
 */
public final class IntRanges {
    private IntRanges() {
    }

    /** The ints from start up to end, end excluded; empty when end <= start. */
    public static Iterable<Integer> until(int start, int end) {
        return () -> new IntProgressionIterator(start, end - 1, 1);
    }
}
