package T1;

import java.util.concurrent.Executor;

/**
 * An asynchronous operation that completes once with a result, an exception or a cancellation.
 * getResult() reads the result, getException() the exception and isCanceled() whether it was
 * cancelled; the add methods add a success, failure and cancellation listener run on the executor
 * given.
 */
public abstract class Task {
    public abstract Object getResult();

    public abstract boolean isCanceled();

    public abstract Exception getException();

    public abstract Task addOnSuccessListener(Executor executor, SuccessListener listener);

    public abstract Task addOnFailureListener(Executor executor, FailureListener listener);

    public abstract Task addOnCanceledListener(Executor executor, ChainedStep listener);
}
