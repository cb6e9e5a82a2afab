package R1;

/**
 * The answer to a sign-in: B is its outcome and C, on success, the resolved account.
 */
public final class g_2 {
    public final r1.a_2 B;
    public final u1.q_2 C;

    public g_2(r1.a_2 result, u1.q_2 resolved) {
        this.B = result;
        this.C = resolved;
    }
}
