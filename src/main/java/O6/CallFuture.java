package O6;

import java.util.concurrent.CompletableFuture;

/**
 * The future of one HTTP call, completed with the response or the failure.
 */
public final class CallFuture extends CompletableFuture {
}
