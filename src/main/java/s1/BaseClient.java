package s1;

/**
 * Base of the service clients: j runs their calls, h is the client as the calls see it.
 */
public class BaseClient {
    public final t1.ApiClient h;
    public final t1.ApiManager j;

    public BaseClient() {
        this.h = new t1.ApiClient(this);
        this.j = t1.ApiManager.getInstance();
    }
}
