/*
 * Checked base for network errors, which only records a cause.
 */
package app.provider;

public abstract class NetworkException extends Exception {
    public NetworkException(Throwable cause) {
        super(cause);
    }
}
