package app.session;

import java.util.concurrent.Executor;

/**
 * Work of a session that starts on request, on the session's executor.
 */
public final class SessionTask {
    public final Executor executor;
    public final Runnable work;

    public SessionTask(Executor executor, Runnable work) {
        this.executor = executor;
        this.work = work;
    }

    public void start() {
        executor.execute(work);
    }
}
