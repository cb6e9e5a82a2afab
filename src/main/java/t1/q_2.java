package t1;

/**
 * A service client as seen by the calls made through it.
 */
public final class q_2 {
    public final s1.g_2 a;

    public q_2(s1.g_2 client) {
        this.a = client;
    }
}
