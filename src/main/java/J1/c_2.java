package J1;

import android.os.IBinder;

/** Proxy of a remote status callback. */
public final class c_2 implements b_2 {
    public final IBinder remote;

    public c_2(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }
}
