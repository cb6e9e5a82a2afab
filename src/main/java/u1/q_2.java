package u1;

import android.os.IBinder;

/**
 * The answer to resolving the signed-in account: B is the account accessor's binder (or null)
 * and C the outcome.
 */
public final class q_2 {
    public final IBinder B;
    public final r1.a_2 C;

    public q_2(IBinder accessor, r1.a_2 result) {
        this.B = accessor;
        this.C = result;
    }
}
