package roomcore;

/**
 * Holds a database's connection pool (a connections.SessionPool).
 */
public final class ConnectionManager {
    public final Object connectionPool;

    public ConnectionManager(Object connectionPool) {
        this.connectionPool = connectionPool;
    }
}
