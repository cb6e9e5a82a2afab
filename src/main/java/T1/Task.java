package T1;

import java.util.concurrent.Executor;

/**
 * An asynchronous operation that completes once with a result, an exception or a cancellation.
 * j() reads the result, i() the exception and l() whether it was cancelled; f, d and b add a
 * success, failure and cancellation listener run on the executor given.
 */
public abstract class Task {
    public abstract Object j();

    public abstract boolean l();

    public abstract Exception i();

    public abstract Task f(Executor executor, SuccessListener listener);

    public abstract Task d(Executor executor, FailureListener listener);

    public abstract Task b(Executor executor, ChainedStep listener);
}
