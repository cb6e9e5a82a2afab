package app.convert;

import com.google.gson.Gson;

/**
 * Column converters: values stored in a text column, names as they are and others as JSON.
 */
public final class Converters {
    private static final Gson GSON = new Gson();

    private Converters() {
    }

    /** The value as text: a name (String) as it is, any other value as JSON; null gives "null". */
    public static String toText(Object value) {
        return value instanceof String ? (String) value : GSON.toJson(value);
    }
}
