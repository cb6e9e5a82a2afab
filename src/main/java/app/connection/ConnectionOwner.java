package app.connection;

/**
 * Owns a client connection (an app.client.RpcConnection, or null before connecting).
 */
public final class ConnectionOwner {
    public Object connection;
}
