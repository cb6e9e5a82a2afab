package T1;

/**
 * Told when a task completes, whatever the outcome.
 */
public interface CompletionListener {
    void onComplete(Task task);
}
