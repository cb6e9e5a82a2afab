package t1;

import java.util.Set;

/**
 * Coordinates the sign-in of one connection: connection is the connection, signInClient the sign-in client and scopes the
 * scopes requested.
 */
public final class SignInCoordinator {
    public final I2.ClientConnection connection;
    public final s1.AccountClient signInClient;
    public final Set scopes;

    public SignInCoordinator(I2.ClientConnection connection, s1.AccountClient signInClient, Set scopes) {
        this.connection = connection;
        this.signInClient = signInClient;
        this.scopes = scopes;
    }
}
