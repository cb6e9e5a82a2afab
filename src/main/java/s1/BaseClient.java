package s1;

/**
 * Base of the service clients: apiManager runs their calls, apiClient is the client as the calls see it.
 */
public class BaseClient {
    public final t1.ApiClient apiClient;
    public final t1.ApiManager apiManager;

    public BaseClient() {
        this.apiClient = new t1.ApiClient(this);
        this.apiManager = t1.ApiManager.getInstance();
    }
}
