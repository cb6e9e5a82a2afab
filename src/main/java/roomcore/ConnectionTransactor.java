package roomcore;

import app.callback.PairHandler;
import continuations.Resumable;

/**
 * A pooled connection that can run work in a transaction. Both calls return their result or the
 * suspension marker.
 */
public interface ConnectionTransactor {
    /** Whether a transaction is open on this connection (a Boolean). */
    Object inTransaction(Resumable continuation);

    /** Runs block.combine(this, continuation) inside a transaction of the given kind. */
    Object withTransaction(TransactionKind kind, PairHandler block, Resumable continuation);
}
