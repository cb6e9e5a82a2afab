package app.text;

/**
 * Builds log messages from a fixed text and a value.
 */
public final class Messages {
    private Messages() {
    }

    /**
     * Appends the value to the text: ("Token: ", "abc") gives "Token: abc".
     */
    public static String format(String text, Object value) {
        return text + value;
    }
}
