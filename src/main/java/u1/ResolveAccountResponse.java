package u1;

import android.os.IBinder;

/**
 * The answer to resolving the signed-in account: B is the account accessor's binder (or null)
 * and C the outcome.
 */
public final class ResolveAccountResponse {
    public final IBinder B;
    public final r1.ConnectionResult C;

    public ResolveAccountResponse(IBinder accessor, r1.ConnectionResult result) {
        this.B = accessor;
        this.C = result;
    }
}
