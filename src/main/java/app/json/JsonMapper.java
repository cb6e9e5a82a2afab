package app.json;

import app.json.reflect.TypeRef;
import app.json.stream.JsonTokenReader;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import java.io.IOException;

/**
 * Maps JSON to objects of a given type, field by field (Gson).
 */
public final class JsonMapper {
    public final Gson gson;

    public JsonMapper(Gson gson) {
        this.gson = gson;
    }

    public Adapter getAdapter(TypeRef type) {
        return new Adapter(this.gson.getAdapter(type.type));
    }

    /** Reads one value of its type from a token reader. */
    public static final class Adapter {
        public final TypeAdapter<?> adapter;

        public Adapter(TypeAdapter<?> adapter) {
            this.adapter = adapter;
        }

        public Object read(JsonTokenReader reader) throws IOException {
            reader.reader.setLenient(reader.lenient);
            return this.adapter.read(reader.reader);
        }
    }
}
