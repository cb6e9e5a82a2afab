package T1;

/**
 * The executors tasks use by default: MAIN_THREAD runs listeners on the main thread.
 */
public final class TaskExecutors {
    public static final z.MainThreadExecutor MAIN_THREAD = new z.MainThreadExecutor();

    private TaskExecutors() {
    }
}
