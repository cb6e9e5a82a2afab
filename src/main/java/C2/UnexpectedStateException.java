package C2;

/**
 * An unexpected state. Kind 0: a value matched none of the expected cases, or a request failed
 * with the message given.
 */
public final class UnexpectedStateException extends RuntimeException {
    public final int kind;

    public UnexpectedStateException(int kind) {
        super();
        this.kind = kind;
    }

    public UnexpectedStateException(String message, int kind) {
        super(message);
        this.kind = kind;
    }
}
