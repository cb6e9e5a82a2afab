package T1;

/**
 * The executors tasks use by default: b runs listeners on the main thread.
 */
public final class TaskExecutors {
    public static final z.MainThreadExecutor b = new z.MainThreadExecutor();

    private TaskExecutors() {
    }
}
