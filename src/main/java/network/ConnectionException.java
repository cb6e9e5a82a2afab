package network;

/**
 * Why a network check failed.
 */
public final class ConnectionException extends Exception {
    public ConnectionException(String message) {
        super(message);
    }
}
