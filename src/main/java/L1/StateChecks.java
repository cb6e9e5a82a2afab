package L1;

/**
 * State checks.
 */
public final class StateChecks {
    private StateChecks() {
    }

    /** Throws IllegalStateException with message when condition is false. */
    public static void check(String message, boolean condition) {
        if (!condition) {
            throw new IllegalStateException(message);
        }
    }
}
