package app.coroutine;

/** Argument checks. */
public final class Require {
    private Require() {
    }

    /** Throws IllegalArgumentException with message when condition is false. */
    public static void check(String message, boolean condition) {
        if (!condition) {
            throw new IllegalArgumentException(message);
        }
    }
}
