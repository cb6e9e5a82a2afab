package app.rpc;

/**
 * The heartbeat of a socket connection; fire sends one beat.
 */
public final class HeartbeatTask {
    public final Runnable beat;

    public HeartbeatTask(Runnable beat) {
        this.beat = beat;
    }

    public void fire() {
        beat.run();
    }
}
