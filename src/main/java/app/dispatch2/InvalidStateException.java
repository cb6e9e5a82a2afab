package app.dispatch2;

/** Thrown when a value matches no branch of an exhaustive choice; kind tells which choice. */
public final class InvalidStateException extends RuntimeException {
    public final int kind;

    public InvalidStateException(int kind) {
        super("No branch matched (" + kind + ")");
        this.kind = kind;
    }
}
