package app.convert;

import com.google.gson.Gson;

/**
 * Column converters: values stored in a text column are written as JSON.
 */
public final class Converters {
    private static final Gson GSON = new Gson();

    private Converters() {
    }

    /** The value as JSON text; null gives "null". */
    public static String toText(Object value) {
        return GSON.toJson(value);
    }
}
