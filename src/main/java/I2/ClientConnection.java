package I2;

import java.util.Set;

/**
 * One client's connection to a service API: G is the API manager, C the API's key and B the
 * client. After sign-in, D holds the account accessor and F the scopes; A_3 tells whether the
 * service connection is up. h records a failure.
 */
public final class ClientConnection {
    public final Object manager;
    public final Object apiKey;
    public final Object client;
    public boolean connected;
    public Object accountAccessor;
    public Set scopes;
    public r1.ConnectionResult failure;

    public ClientConnection(Object manager, Object apiKey, Object client) {
        this.manager = manager;
        this.apiKey = apiKey;
        this.client = client;
    }

    public void recordFailure(r1.ConnectionResult result) {
        failure = result;
    }
}
