package s1;

import java.util.Set;

/**
 * A client of one service API: requiresSignIn() tells whether it needs a signed-in account, connect connects it with
 * an account accessor and scopes, getScopes() gives the scopes it needs without sign-in, and the disconnect
 * methods disconnect it (one with a reason).
 */
public interface AccountClient {
    boolean requiresSignIn();

    void connect(u1.AccountAccessor accessor, Set scopes);

    Set getScopes();

    void disconnect(String reason);

    void disconnect();
}
