package roomcore;

/**
 * How a transaction starts: DEFERRED takes locks on first use, IMMEDIATE takes the write lock at once.
 */
public enum TransactionKind {
    DEFERRED,
    IMMEDIATE
}
