package app.lockfree;

import kotlin.coroutines.Continuation;

/**
 * A two-step operation on an {@link Op}: prepare claims it (false when it cannot run now), complete
 * finishes it and returns the continuations the caller must resume.
 */
public abstract class OpDescriptor {
    public abstract boolean prepare(Op affected);

    public abstract Continuation[] complete(Op affected);
}
