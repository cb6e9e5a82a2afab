package D2;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;
import java.util.logging.Logger;

/**
 * An executor that runs its tasks one after the other on a delegate. queue is the queue (and the lock
 * guarding the state), workerState the worker state (1 idle, 2 queuing, 3 queued, 4 running) and workerRunCount counts
 * the times a worker started.
 */
public final class SequentialExecutor {
    public static final Logger LOG = Logger.getLogger(SequentialExecutor.class.getName());

    public final Executor delegate;
    public final ArrayDeque queue = new ArrayDeque();
    public int workerState = 1;
    public long workerRunCount;

    public SequentialExecutor(Executor delegate) {
        this.delegate = delegate;
    }
}
