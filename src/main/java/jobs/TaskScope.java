package jobs;

import java.util.concurrent.Executor;

/**
 * A scope that background work is launched in; the work runs on its executor.
 */
public final class TaskScope {
    public final Executor executor;

    public TaskScope(Executor executor) {
        this.executor = executor;
    }
}
