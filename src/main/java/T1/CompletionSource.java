package T1;

/**
 * Completes its task from outside: setResult(result) on success, setException(exception) on failure.
 */
public final class CompletionSource {
    public final TaskImpl task = new TaskImpl();

    public void setException(Exception exception) {
        task.trySetException(exception);
    }

    public void setResult(Object result) {
        task.trySetResult(result);
    }
}
