package t1;

/**
 * One queued call: a the call, b the connection generation it was made for, c the client.
 */
public final class v_2 {
    public final Object a;
    public final int b;
    public final s1.g_2 c;

    public v_2(Object call, int generation, s1.g_2 client) {
        this.a = call;
        this.b = generation;
        this.c = client;
    }
}
