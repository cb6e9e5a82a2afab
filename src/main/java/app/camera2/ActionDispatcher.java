package app.camera2;

import java.util.concurrent.Executor;

/** Runs the actions it is given on its executor. */
public final class ActionDispatcher {
    public final Executor executor;

    public ActionDispatcher(Executor executor) {
        this.executor = executor;
    }

    public void dispatch(Runnable action) {
        executor.execute(action);
    }
}
