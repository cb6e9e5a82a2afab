package s1;

import java.util.Set;

/**
 * A client of one service API: k() tells whether it needs a signed-in account, m connects it with
 * an account accessor and scopes, g() gives the scopes it needs without sign-in, and j and i
 * disconnect it (j with a reason).
 */
public interface AccountClient {
    boolean requiresSignIn();

    void connect(u1.AccountAccessor accessor, Set scopes);

    Set getScopes();

    void disconnect(String reason);

    void disconnect();
}
