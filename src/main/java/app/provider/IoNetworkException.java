/*
 * Concrete NetworkException that wraps an I/O failure as its cause.
 */
package app.provider;

public final class IoNetworkException extends NetworkException {
    public IoNetworkException(Throwable cause) {
        super(cause);
    }
}
