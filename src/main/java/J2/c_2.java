package J2;

import java.util.concurrent.Executor;

/**
 * Runs crash-reporting work one step after the other: C is the task of the last step queued,
 * replaced under B, and A the executor the steps run on.
 */
public final class c_2 {
    public final Executor A;
    public final Object B = new Object();
    public T1.r_2 C = L1.i5_2.e(null);

    public c_2(Executor executor) {
        this.A = executor;
    }
}
