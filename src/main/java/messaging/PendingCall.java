package messaging;

import java.util.concurrent.CompletableFuture;

/**
 * A call whose sender waits until it has been handled; completion completes then.
 */
public final class PendingCall {
    public final CompletableFuture<Void> completion = new CompletableFuture<>();
}
