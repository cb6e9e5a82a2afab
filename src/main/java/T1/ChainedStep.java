package T1;

/**
 * One chained step: when the task it follows completes, function (Continuation or SuccessContinuation) produces the next task,
 * whose outcome is passed on to the result task resultTask.
 */
public final class ChainedStep implements SuccessListener, FailureListener {
    public final Object function;
    public final TaskImpl resultTask;

    public ChainedStep(Object function, TaskImpl resultTask) {
        this.function = function;
        this.resultTask = resultTask;
    }

    @Override
    public void onSuccess(Object result) {
        resultTask.trySetResult(result);
    }

    @Override
    public void onFailure(Exception exception) {
        resultTask.trySetException(exception);
    }

    /** The task followed was cancelled. */
    public void onCanceled() {
        resultTask.trySetCanceled();
    }
}
