package T1;

/**
 * One chained step: when the task it follows completes, d (Continuation or SuccessContinuation) produces the next task,
 * whose outcome is passed on to the result task c.
 */
public final class ChainedStep implements SuccessListener, FailureListener {
    public final Object d;
    public final TaskImpl c;

    public ChainedStep(Object d, TaskImpl c) {
        this.d = d;
        this.c = c;
    }

    @Override
    public void onSuccess(Object result) {
        c.trySetResult(result);
    }

    @Override
    public void onFailure(Exception exception) {
        c.trySetException(exception);
    }

    /** The task followed was cancelled. */
    public void onCanceled() {
        c.trySetCanceled();
    }
}
