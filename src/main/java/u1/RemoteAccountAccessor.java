package u1;

import android.os.IBinder;

/**
 * An account accessor living in another process, reached through its binder under the given
 * interface descriptor.
 */
public final class RemoteAccountAccessor implements AccountAccessor {
    public final IBinder binder;
    public final String descriptor;
    public final int kind;

    public RemoteAccountAccessor(IBinder binder, String descriptor, int kind) {
        this.binder = binder;
        this.descriptor = descriptor;
        this.kind = kind;
    }
}
