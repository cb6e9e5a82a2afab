package V2;

/**
 * An object could not be encoded: no encoder for its type, or a context used twice.
 */
public final class EncodingException extends RuntimeException {
    public EncodingException(String message) {
        super(message);
    }
}
