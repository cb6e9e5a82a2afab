package app.vision;

/**
 * Argument and state checks.
 */
public final class Checks {
    private Checks() {
    }

    /** Throws IllegalStateException with the message when the expression is false. */
    public static void checkState(String message, boolean expression) {
        if (!expression) {
            throw new IllegalStateException(message);
        }
    }
}
