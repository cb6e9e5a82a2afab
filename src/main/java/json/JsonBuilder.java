package json;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Collects name/value pairs and writes them as one JSON object.
 */
public class JsonBuilder {
    private final JSONObject object = new JSONObject();

    public JsonBuilder put(String name, Object value) {
        try {
            object.put(name, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return this;
    }

    @Override
    public String toString() {
        return object.toString();
    }
}
