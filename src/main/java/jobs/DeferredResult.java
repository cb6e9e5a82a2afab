package jobs;

import java.util.concurrent.atomic.AtomicReference;

/** A result completed once: its state stays active until tryFinish swaps in the final state. */
public class DeferredResult {
    private static final Object ACTIVE = new Object();
    private final AtomicReference<Object> state = new AtomicReference<>(ACTIVE);

    public Object currentState() {
        return state.get();
    }

    /**
     * Makes update the final state when expected is the current, still active, state: returns
     * update when done, Jobs.ALREADY_DONE when expected is already final, and Jobs.RETRY when the
     * state changed meanwhile.
     */
    public Object tryFinish(Object expected, Object update) {
        if (expected != ACTIVE) {
            return Jobs.ALREADY_DONE;
        }
        return state.compareAndSet(expected, update) ? update : Jobs.RETRY;
    }
}
