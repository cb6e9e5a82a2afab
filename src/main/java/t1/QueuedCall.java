package t1;

/**
 * One queued call: a the call, b the connection generation it was made for, c the client.
 */
public final class QueuedCall {
    public final Object a;
    public final int b;
    public final s1.BaseClient c;

    public QueuedCall(Object call, int generation, s1.BaseClient client) {
        this.a = call;
        this.b = generation;
        this.c = client;
    }
}
