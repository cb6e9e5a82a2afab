package app.support;

/**
 * Argument and state checks.
 */
public final class Preconditions {
    private Preconditions() {
    }

    /**
     * Throws IllegalStateException with the message (which may be null) when the state is false.
     */
    public static void checkState(Object message, boolean state) {
        if (!state) {
            throw new IllegalStateException(message == null ? null : String.valueOf(message));
        }
    }
}
