package J3;

import java.util.concurrent.Executor;

/**
 * Runs work directly on the calling thread.
 */
public enum DirectExecutor implements Executor {
    INSTANCE;

    @Override
    public void execute(Runnable command) {
        command.run();
    }
}
