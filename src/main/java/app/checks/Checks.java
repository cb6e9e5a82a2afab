package app.checks;

/**
 * Null checks on values the code reads back from platform calls.
 */
public final class Checks {
    private Checks() {
    }

    /** Throws NullPointerException naming the expression when value is null. */
    public static void checkValue(Object value, String expression) {
        if (value == null) {
            throw new NullPointerException(expression + " must not be null");
        }
    }
}
