package encoding;

import com.google.gson.Gson;

/**
 * JSON encoding of report objects.
 */
public final class JsonEncoding {
    public static final JsonEncoding ENCODER = new JsonEncoding();

    private final Gson gson = new Gson();

    private JsonEncoding() {
    }

    /** The object's fields as a JSON object text. */
    public String encode(Object value) {
        return gson.toJson(value);
    }
}
