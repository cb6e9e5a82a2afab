package C2;

/**
 * An unexpected state. Kind 0: a value matched none of the expected cases, or a request failed
 * with the message given.
 */
public final class p_2 extends RuntimeException {
    public final int kind;

    public p_2(int kind) {
        super();
        this.kind = kind;
    }

    public p_2(String message, int kind) {
        super(message);
        this.kind = kind;
    }
}
