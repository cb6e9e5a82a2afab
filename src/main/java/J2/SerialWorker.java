package J2;

import java.util.concurrent.Executor;

/**
 * Runs crash-reporting work one step after the other: tail is the task of the last step queued,
 * replaced under lock, and executor the executor the steps run on.
 */
public final class SerialWorker {
    public final Executor executor;
    public final Object lock = new Object();
    public T1.TaskImpl tail = L1.TaskHelpers.forResult(null);

    public SerialWorker(Executor executor) {
        this.executor = executor;
    }
}
