package I2;

import java.util.Set;

/**
 * One client's connection to a service API: G is the API manager, C the API's key and B the
 * client. After sign-in, D holds the account accessor and F the scopes; A_3 tells whether the
 * service connection is up. h records a failure.
 */
public final class ClientConnection {
    public final Object G;
    public final Object C;
    public final Object B;
    public boolean A_3;
    public Object D;
    public Set F;
    public r1.ConnectionResult failure;

    public ClientConnection(Object manager, Object apiKey, Object client) {
        this.G = manager;
        this.C = apiKey;
        this.B = client;
    }

    public void h(r1.ConnectionResult result) {
        failure = result;
    }
}
