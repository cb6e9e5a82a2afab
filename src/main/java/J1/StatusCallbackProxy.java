/*
 * Wraps a remote binder as a status callback; asBinder returns the same binder the proxy was built
 * with.
 */
package J1;

import android.os.IBinder;

/** Proxy of a remote status callback. */
public final class StatusCallbackProxy implements StatusCallback {
    public final IBinder remote;

    public StatusCallbackProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }
}
