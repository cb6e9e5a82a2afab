package T1;

/**
 * Told the exception of a task that failed.
 */
public interface FailureListener {
    void onFailure(Exception exception);
}
