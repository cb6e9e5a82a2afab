package q1;

/**
 * Connection work run on the client's executor; kind 0 sends the requests queued while binding.
 * This connection keeps no queue apart from pendingRequests, so there is nothing to send.
 */
public final class ConnectionTask implements Runnable {
    public final BoundConnection connection;
    public final int kind;

    public ConnectionTask(BoundConnection connection, int kind) {
        this.connection = connection;
        this.kind = kind;
    }

    @Override
    public void run() {
        connection.unbindIfIdle();
    }
}
