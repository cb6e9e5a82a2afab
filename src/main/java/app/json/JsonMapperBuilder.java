package app.json;

import com.google.gson.GsonBuilder;

/**
 * Builds a JsonMapper with the default settings.
 */
public final class JsonMapperBuilder {
    public JsonMapper create() {
        return new JsonMapper(new GsonBuilder().create());
    }
}
