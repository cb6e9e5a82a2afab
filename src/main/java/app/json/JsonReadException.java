package app.json;

/**
 * The JSON text could not be read as the requested type.
 */
public final class JsonReadException extends RuntimeException {
    public JsonReadException(String message) {
        super(message);
    }

    public JsonReadException(Throwable cause) {
        super(cause);
    }
}
