package t1;

/**
 * Queues one API method (the location settings check) to run against the client.
 */
public final class z_2 implements ApiCall {
    public final J1.i_2 method;

    public z_2(J1.i_2 method) {
        this.method = method;
    }

    @Override
    public void run(s1.g_2 client) {
        this.method.run(client);
    }
}
