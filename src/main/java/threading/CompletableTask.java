package threading;

import completion.Completer;

import java.util.concurrent.CompletableFuture;

/**
 * A task result completed from outside: future completes with the value or the failure given.
 */
public final class CompletableTask implements Completer {
    public final CompletableFuture future = new CompletableFuture();

    @Override
    public void complete(Object value) {
        future.complete(value);
    }

    @Override
    public void fail(Throwable failure) {
        future.completeExceptionally(failure);
    }
}
