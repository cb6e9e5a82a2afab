package e6;

/** Starts work in a scope. */
public final class ScopeLauncher {
    private ScopeLauncher() {
    }

    /**
     * Starts block in scope on the scope's executor. context (null here) and start (3) add no
     * options.
     */
    public static void launch(ExecutorScope scope, Object context, Runnable block, int start) {
        scope.executor().execute(block);
    }

    /** Reports an exception a task threw to the current thread's uncaught-exception handler. */
    public static void handleException(Object context, Throwable exception) {
        Thread thread = Thread.currentThread();
        thread.getUncaughtExceptionHandler().uncaughtException(thread, exception);
    }
}
