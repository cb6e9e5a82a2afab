package app.storage;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * The listeners of one outcome of a storage task. A listener added after the outcome is known
 * gets it at once; an executor, when given, runs the call.
 */
public final class TaskListeners<L> {
    /** Calls one listener with the outcome. */
    public interface Caller<L> {
        void call(L listener, Object outcome);
    }

    private final Caller<L> caller;
    private final List<Object[]> listeners = new ArrayList<>();
    private boolean done;
    private Object outcome;

    public TaskListeners(Caller<L> caller) {
        this.caller = caller;
    }

    /** Adds a listener; executor may be null to call it on the thread that delivers the outcome. */
    public void add(Executor executor, L listener) {
        boolean callNow;
        synchronized (this) {
            callNow = done;
            if (!callNow) {
                listeners.add(new Object[]{executor, listener});
            }
        }
        if (callNow) {
            deliver(executor, listener, outcome);
        }
    }

    /** Records the outcome and calls every listener added so far. */
    @SuppressWarnings("unchecked")
    public void complete(Object result) {
        List<Object[]> pending;
        synchronized (this) {
            done = true;
            outcome = result;
            pending = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (Object[] entry : pending) {
            deliver((Executor) entry[0], (L) entry[1], result);
        }
    }

    private void deliver(Executor executor, L listener, Object result) {
        if (executor == null) {
            caller.call(listener, result);
        } else {
            executor.execute(() -> caller.call(listener, result));
        }
    }
}
