package T1;

/**
 * Thrown when the result of a failed task is read; the cause is the task's exception.
 */
public final class g_2 extends RuntimeException {
    public g_2(Throwable cause) {
        super(cause);
    }
}
