package app.json.stream;

import java.io.IOException;

/**
 * The JSON text is malformed.
 */
public final class JsonFormatException extends IOException {
    public JsonFormatException(String message) {
        super(message);
    }
}
