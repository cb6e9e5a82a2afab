/*
 * Walks the value recursively. A map becomes a JSONObject keyed by strings, an iterable becomes a
 * JSONArray, an enum becomes its name, and null becomes JSONObject.NULL.
 */
package app.coroutine;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;

/** Converts maps and lists (nested too) to org.json values; other values stay as they are. */
public final class JsonMapper {
    private JsonMapper() {
    }

    public static Object toJson(Object value) {
        if (value instanceof Map) {
            JSONObject object = new JSONObject();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                try {
                    // String.valueOf turns a null key into the key "null". Keys with the same text
                    // overwrite each other, so the one iterated last wins.
                    object.put(String.valueOf(entry.getKey()), toJson(entry.getValue()));
                } catch (org.json.JSONException e) {
                    // A JSONException, such as one from a non-finite double, is rethrown
                    // unchecked.
                    throw new IllegalArgumentException(e);
                }
            }
            return object;
        }
        if (value instanceof Iterable) {
            JSONArray array = new JSONArray();
            for (Object item : (Iterable<?>) value) {
                array.put(toJson(item));
            }
            return array;
        }
        if (value instanceof Enum) {
            return ((Enum<?>) value).name();
        }
        return value == null ? JSONObject.NULL : value;
    }
}
