package u1;

/**
 * Argument and state checks used by the location and sign-in code: each throws when its check
 * fails and returns the checked value otherwise.
 */
public final class Preconditions {
    private Preconditions() {
    }

    /** Argument check: throws IllegalArgumentException with the message when ok is false. */
    public static void a(String message, boolean ok) {
        if (!ok) {
            throw new IllegalArgumentException(message);
        }
    }

    /** The text must not be null or empty. */
    public static String c(String text) {
        if (text == null || text.isEmpty()) {
            throw new IllegalArgumentException("Given String is empty or null");
        }
        return text;
    }

    /** The text must not be null or empty; the message says what it is. */
    public static String d(String text, String message) {
        if (text == null || text.isEmpty()) {
            throw new IllegalArgumentException(message);
        }
        return text;
    }

    /** The value must not be null. */
    public static <T> T f(T value) {
        if (value == null) {
            throw new NullPointerException("null reference");
        }
        return value;
    }

    /** The value must not be null; the message says what it is. */
    public static <T> T g(T value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }

    /** State check: throws IllegalStateException with the message when ok is false. */
    public static void h(String message, boolean ok) {
        if (!ok) {
            throw new IllegalStateException(message);
        }
    }

    /** Null-safe equality. */
    public static boolean i(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }
}
