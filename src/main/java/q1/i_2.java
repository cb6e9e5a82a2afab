package q1;

/**
 * Connection work run on the client's executor; kind 0 sends the requests queued while binding.
 * This connection keeps no queue apart from e, so there is nothing to send.
 */
public final class i_2 implements Runnable {
    public final k_2 connection;
    public final int kind;

    public i_2(k_2 connection, int kind) {
        this.connection = connection;
        this.kind = kind;
    }

    @Override
    public void run() {
        connection.c();
    }
}
