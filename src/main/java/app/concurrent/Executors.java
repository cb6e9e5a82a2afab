package app.concurrent;

import concurrent.DirectExecutor;

/**
 * Shared executors of the future helpers.
 */
public final class Executors {
    private Executors() {
    }

    /** The executor that runs each task at once on the calling thread. */
    public static DirectExecutor directExecutor() {
        return DirectExecutor.INSTANCE;
    }
}
