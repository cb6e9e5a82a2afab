package futures;

import java.util.concurrent.CompletableFuture;

/**
 * Completes the future handed out to the caller with the value given.
 */
public final class FutureCompleter {
    public final CompletableFuture future = new CompletableFuture();

    public void complete(Object value) {
        future.complete(value);
    }
}
