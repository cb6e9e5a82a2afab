package app.check;

import android.text.TextUtils;

/** Argument checks that throw IllegalArgumentException or NullPointerException with a message. */
public final class Validate {
    private Validate() {
    }

    /** The text, or IllegalArgumentException with message when it is null or empty. */
    public static String notEmpty(String text, Object message) {
        if (TextUtils.isEmpty(text)) {
            throw new IllegalArgumentException(String.valueOf(message));
        }
        return text;
    }

    /** The text, or IllegalArgumentException when it is null or empty. */
    public static String notEmptyValue(String text) {
        if (TextUtils.isEmpty(text)) {
            throw new IllegalArgumentException("Given String is empty or null");
        }
        return text;
    }

    public static void isTrue(String message, boolean condition) {
        if (!condition) {
            throw new IllegalArgumentException(message);
        }
    }

    public static <T> T notNull(T value, Object message) {
        if (value == null) {
            throw new NullPointerException(String.valueOf(message));
        }
        return value;
    }
}
