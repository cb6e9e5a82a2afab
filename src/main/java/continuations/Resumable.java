package continuations;

/**
 * A suspended computation, resumed with the result of what it waited for (a value, or a
 * results.ResultChecks.Failure).
 */
public interface Resumable {
    void resumeWith(Object result);
}
