package J0;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Runs queued work one task at a time on the wrapped executor: runningThread holds the thread running the
 * current task, and scheduleNext() starts the next queued task.
 */
public final class SerialExecutor {
    public final Executor executor;
    public final ArrayDeque queue = new ArrayDeque();
    public final AtomicReference runningThread = new AtomicReference();

    public SerialExecutor(Executor executor) {
        this.executor = executor;
    }

    public void scheduleNext() {
        Runnable next;
        synchronized (queue) {
            next = (Runnable) queue.poll();
        }
        if (next != null) {
            executor.execute(next);
        }
    }
}
