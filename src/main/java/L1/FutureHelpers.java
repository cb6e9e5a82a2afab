/*
 * Builds a future through CallbackToFutureAdapter and returns it behind a plain ListenableFuture
 * that forwards every call to the adapter's future. The resolver receives the completer and sets
 * the result, failure or cancellation through it. Listeners, cancellation, done state and both get
 * forms therefore behave exactly as on the underlying future.
 */
package L1;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Future helpers.
 */
public final class FutureHelpers {
    private FutureHelpers() {
    }

    /** A new future that resolver completes through the completer it is given. */
    public static ListenableFuture getFuture(CallbackToFutureAdapter.Resolver resolver) {
        final ListenableFuture future = CallbackToFutureAdapter.getFuture(resolver);
        return new ListenableFuture() {
            @Override
            public void addListener(Runnable listener, Executor executor) {
                future.addListener(listener, executor);
            }

            @Override
            public boolean cancel(boolean mayInterruptIfRunning) {
                // Cancelling through the wrapper cancels the underlying future, so the wrapper
                // never keeps a state of its own.
                return future.cancel(mayInterruptIfRunning);
            }

            @Override
            public boolean isCancelled() {
                return future.isCancelled();
            }

            @Override
            public boolean isDone() {
                return future.isDone();
            }

            @Override
            public Object get() throws InterruptedException, ExecutionException {
                return future.get();
            }

            @Override
            public Object get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
                return future.get(timeout, unit);
            }
        };
    }
}
