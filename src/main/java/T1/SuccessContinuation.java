package T1;

/**
 * Maps the result of a successful task to the next task.
 */
public interface SuccessContinuation {
    Task s(Object result) throws Exception;
}
