package app.dispatch;

import androidx.concurrent.futures.CallbackToFutureAdapter.Completer;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

import concurrent.DirectExecutor;

/**
 * Hands the outcome of a future on to a completer: its value, its failure or its cancellation.
 */
public final class FutureChaining {
    private FutureChaining() {
    }

    /**
     * When input finishes, completer gets the same outcome (listener run on executor). With
     * propagateCancellation, cancelling the completer's future also cancels input.
     */
    public static void propagate(boolean propagateCancellation, ListenableFuture input, Completer completer, Executor executor) {
        input.addListener(() -> {
            try {
                completer.set(input.get());
            } catch (CancellationException e) {
                completer.setCancelled();
            } catch (ExecutionException e) {
                completer.setException(e.getCause() != null ? e.getCause() : e);
            } catch (Throwable t) {
                completer.setException(t);
            }
        }, executor);
        if (propagateCancellation) {
            completer.addCancellationListener(() -> input.cancel(true), DirectExecutor.INSTANCE);
        }
    }
}
