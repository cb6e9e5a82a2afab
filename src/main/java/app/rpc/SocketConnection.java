package app.rpc;

/**
 * A socket connection's lock and its heartbeat (a HeartbeatTask, or null when none is running).
 */
public final class SocketConnection {
    public final Object lock = new Object();
    public Object heartbeat;
}
