package c6;

/**
 * String helpers.
 */
public final class StringComparisons {
    private StringComparisons() {
    }

    /** Whether a and b are equal, ignoring case; two nulls are equal. */
    public static boolean equalsIgnoreCase(String a, String b) {
        return a == null ? b == null : a.equalsIgnoreCase(b);
    }
}
