package M1;

import java.util.concurrent.Executor;

/**
 * Runs work directly on the calling thread.
 */
public enum DirectExecutor implements Executor {
    INSTANCE;

    public static Executor instance() {
        return INSTANCE;
    }

    @Override
    public void execute(Runnable command) {
        command.run();
    }
}
