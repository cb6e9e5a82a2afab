package app.lockfree;

import kotlin.coroutines.Continuation;

/** Shared values of the lock-free operations: EMPTY is the "nothing to resume" result. */
public final class OpUtils {
    public static final Continuation[] EMPTY = new Continuation[0];

    private OpUtils() {
    }
}
