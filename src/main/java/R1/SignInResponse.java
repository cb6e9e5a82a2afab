package R1;

/**
 * The answer to a sign-in: its outcome and, on success, the resolved account.
 */
public final class SignInResponse {
    public final r1.ConnectionResult connectionResult;
    public final u1.ResolveAccountResponse resolveAccountResponse;

    public SignInResponse(r1.ConnectionResult result, u1.ResolveAccountResponse resolved) {
        this.connectionResult = result;
        this.resolveAccountResponse = resolved;
    }
}
