package u1;

import android.os.IBinder;

/**
 * The answer to resolving the signed-in account: the account accessor's binder (or null)
 * and the outcome.
 */
public final class ResolveAccountResponse {
    public final IBinder accountAccessor;
    public final r1.ConnectionResult connectionResult;

    public ResolveAccountResponse(IBinder accessor, r1.ConnectionResult result) {
        this.accountAccessor = accessor;
        this.connectionResult = result;
    }
}
