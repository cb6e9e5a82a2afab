package F3;

/**
 * A failure reported by the barcode scanning tasks.
 */
public final class a_2 extends Exception {
    public a_2(String message, Throwable cause) {
        super(message, cause);
    }
}
