package t1;

import java.util.Set;

/**
 * Coordinates the sign-in of one connection: j is the connection, i the sign-in client and g the
 * scopes requested.
 */
public final class SignInCoordinator {
    public final I2.ClientConnection j;
    public final s1.AccountClient i;
    public final Set g;

    public SignInCoordinator(I2.ClientConnection connection, s1.AccountClient signInClient, Set scopes) {
        this.j = connection;
        this.i = signInClient;
        this.g = scopes;
    }
}
