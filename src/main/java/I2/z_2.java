package I2;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Waits for a task: at most 3 seconds.
 */
public final class z_2 {
    private z_2() {
    }

    /** The task's result; throws TimeoutException when it is not done within 3 seconds. */
    public static Object a(T1.r_2 task) throws InterruptedException, ExecutionException, TimeoutException {
        final CountDownLatch done = new CountDownLatch(1);
        task.f(Runnable::run, result -> done.countDown());
        task.d(Runnable::run, exception -> done.countDown());
        if (!done.await(3, TimeUnit.SECONDS)) {
            throw new TimeoutException();
        }
        if (task.i() != null) {
            throw new ExecutionException(task.i());
        }
        return task.j();
    }
}
