package app.dispatch;

import app.concurrent.FutureResult;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

/**
 * Future helpers.
 */
public final class FutureUtils {
    private FutureUtils() {
    }

    /** A future already complete with the value. */
    public static FutureResult immediateFuture(Object value) {
        return new FutureResult(value);
    }

    /**
     * Waits for the future's value; an interrupt does not end the wait, and the thread's interrupt
     * flag is set again once the value is there.
     */
    public static Object getUninterruptibly(Future future) throws ExecutionException {
        boolean interrupted = false;
        try {
            while (true) {
                try {
                    return future.get();
                } catch (InterruptedException e) {
                    interrupted = true;
                }
            }
        } finally {
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
