package app.storage;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import android.util.Log;

/**
 * Writes a session's custom keys as a JSON object to a file in directory: "<session>keys" or, for
 * internal keys, "<session>internal-keys".
 */
public final class MetadataStore {
    public final File directory;

    public MetadataStore(File directory) {
        this.directory = directory;
    }

    /**
     * A failed write is logged and the keys are not kept.
     */
    public void write(String sessionId, Map keys, boolean internal) {
        File file = new File(directory, sessionId + (internal ? "internal-keys" : "keys"));
        String json = new JSONObject(keys).toString();
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
            writer.write(json);
        } catch (IOException e) {
            Log.w("MetadataStore", "Error serializing key/value metadata.", e);
        }
    }
}
