package X2;

import java.io.IOException;
import java.io.Writer;
import java.util.Map;

import org.json.JSONObject;

/**
 * Writes one value as JSON to the writer: maps, collections, arrays, strings, numbers and
 * booleans as JSON, any other object as its string; finish() ends the document.
 */
public final class JsonValueWriter {
    public final Writer writer;
    public final Map objectEncoders;
    public final Map valueEncoders;
    public final Object fallbackEncoder;
    public final boolean ignoreNullValues;

    public JsonValueWriter(Writer writer, Map objectEncoders, Map valueEncoders, Object fallbackEncoder, boolean ignoreNullValues) {
        this.writer = writer;
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallbackEncoder = fallbackEncoder;
        this.ignoreNullValues = ignoreNullValues;
    }

    public void write(Object value) throws IOException {
        Object json = JSONObject.wrap(value);
        if (json == null) {
            writer.write("null");
        } else if (json instanceof String) {
            writer.write(JSONObject.quote((String) json));
        } else {
            writer.write(json.toString());
        }
    }

    public void finish() throws IOException {
        writer.flush();
    }
}
