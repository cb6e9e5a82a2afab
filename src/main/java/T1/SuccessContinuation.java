package T1;

/**
 * Maps the result of a successful task to the next task.
 */
public interface SuccessContinuation {
    Task then(Object result) throws Exception;
}
