package I2;

import java.util.Set;

/**
 * One client's connection to a service API: manager is the API manager, apiKey the API's key and client the
 * client. After sign-in, accountAccessor holds the account accessor and scopes the scopes; connected tells whether the
 * service connection is up. recordFailure records a failure.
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
