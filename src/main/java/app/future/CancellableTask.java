package app.future;

/**
 * Pending work that can be cancelled before it completes.
 */
public interface CancellableTask {
    /**
     * Returns false when the task could not be cancelled, for example because it already ran.
     */
    boolean cancel(boolean mayInterruptIfRunning);
}
