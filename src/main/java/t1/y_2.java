package t1;

import java.util.Set;

/**
 * Coordinates the sign-in of one connection: j is the connection, i the sign-in client and g the
 * scopes requested.
 */
public final class y_2 {
    public final I2.u_2 j;
    public final s1.c_2 i;
    public final Set g;

    public y_2(I2.u_2 connection, s1.c_2 signInClient, Set scopes) {
        this.j = connection;
        this.i = signInClient;
        this.g = scopes;
    }
}
