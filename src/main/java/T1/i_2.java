package T1;

import java.util.concurrent.Executor;

/**
 * An asynchronous operation that completes once with a result, an exception or a cancellation.
 * j() reads the result, i() the exception and l() whether it was cancelled; f, d and b add a
 * success, failure and cancellation listener run on the executor given.
 */
public abstract class i_2 {
    public abstract Object j();

    public abstract boolean l();

    public abstract Exception i();

    public abstract i_2 f(Executor executor, f listener);

    public abstract i_2 d(Executor executor, e_2 listener);

    public abstract i_2 b(Executor executor, p_2 listener);
}
