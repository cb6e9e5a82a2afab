package app.task;

/** A piece of network work (an upload of one backend's pending events), named by its backend. */
public final class NetworkTask {
    public final String backendName;

    public NetworkTask(String backendName) {
        this.backendName = backendName;
    }
}
