package t1;

/**
 * One queued call: the call, the connection generation it was made for and the client.
 */
public final class QueuedCall {
    public final Object call;
    public final int generation;
    public final s1.BaseClient client;

    public QueuedCall(Object call, int generation, s1.BaseClient client) {
        this.call = call;
        this.generation = generation;
        this.client = client;
    }
}
