package j6;

import java.util.ArrayDeque;

/**
 * Runs work on the dispatcher with a limited number of workers: queued work is taken by nextTask(),
 * which gives up the worker when nothing is left.
 */
public final class LimitedDispatcher {
    public final e6.CoroutineDispatcher dispatcher;
    public final ArrayDeque queue = new ArrayDeque();
    public int runningWorkers;

    public LimitedDispatcher(e6.CoroutineDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    /** The next queued block, or null after giving up the calling worker. */
    public synchronized Runnable nextTask() {
        Runnable next = (Runnable) queue.poll();
        if (next == null) {
            runningWorkers--;
        }
        return next;
    }
}
