package F3;

/**
 * A failure reported by the barcode scanning tasks.
 */
public final class ScanningException extends Exception {
    public ScanningException(String message, Throwable cause) {
        super(message, cause);
    }
}
