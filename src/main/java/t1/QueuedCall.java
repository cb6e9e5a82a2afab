package t1;

/**
 * One queued call: a the call, b the connection generation it was made for, c the client.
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
