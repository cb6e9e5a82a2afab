package app.dispatch;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import com.google.common.util.concurrent.ListenableFuture;

/**
 * Reads the value of a completed future.
 */
public final class FutureResults {
    private FutureResults() {
    }

    /** The value of a future that is done; throws IllegalStateException when it is not. */
    public static Object getDone(ListenableFuture future) throws ExecutionException {
        if (!future.isDone()) {
            throw new IllegalStateException("Future was expected to be done: " + future);
        }
        return getUninterruptibly(future);
    }

    /** Waits for the value, going on through interrupts (FutureUtils.getUninterruptibly). */
    public static Object getUninterruptibly(Future future) throws ExecutionException {
        return FutureUtils.getUninterruptibly(future);
    }
}
