package t1;

/**
 * A call queued to the client manager, run on the main thread against its client.
 */
public interface ApiCall {
    void run(s1.BaseClient client);
}
