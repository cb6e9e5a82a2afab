package t1;

/**
 * A service client as seen by the calls made through it.
 */
public final class ApiClient {
    public final s1.BaseClient client;

    public ApiClient(s1.BaseClient client) {
        this.client = client;
    }
}
