package R1;

/**
 * The answer to a sign-in: B is its outcome and C, on success, the resolved account.
 */
public final class SignInResponse {
    public final r1.ConnectionResult B;
    public final u1.ResolveAccountResponse C;

    public SignInResponse(r1.ConnectionResult result, u1.ResolveAccountResponse resolved) {
        this.B = result;
        this.C = resolved;
    }
}
