package text;

/**
 * String helpers.
 */
public final class StringUtils {
    private StringUtils() {
    }

    /** Replaces every occurrence of oldValue with newValue. */
    public static String replace(String value, String oldValue, String newValue) {
        return value.replace(oldValue, newValue);
    }
}
