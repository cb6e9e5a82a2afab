package results;

import network.ConnectionException;

/**
 * A failed network check, with the exception that tells why.
 */
public final class ErrorResult {
    public final ConnectionException exception;

    public ErrorResult(String message) {
        this.exception = new ConnectionException(message);
    }
}
