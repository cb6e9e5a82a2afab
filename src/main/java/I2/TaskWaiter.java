package I2;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Waits for a task: at most 3 seconds.
 */
public final class TaskWaiter {
    private TaskWaiter() {
    }

    /** The task's result; throws TimeoutException when it is not done within 3 seconds. */
    public static Object await(T1.TaskImpl task) throws InterruptedException, ExecutionException, TimeoutException {
        final CountDownLatch done = new CountDownLatch(1);
        task.addOnSuccessListener(Runnable::run, result -> done.countDown());
        task.addOnFailureListener(Runnable::run, exception -> done.countDown());
        if (!done.await(3, TimeUnit.SECONDS)) {
            throw new TimeoutException();
        }
        if (task.getException() != null) {
            throw new ExecutionException(task.getException());
        }
        return task.getResult();
    }
}
