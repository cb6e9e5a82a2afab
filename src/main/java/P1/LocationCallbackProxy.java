package P1;

import android.os.IBinder;

/** Proxy of a remote location callback with its descriptor; kind 2 is a location callback. */
public final class LocationCallbackProxy implements LocationCallbackInterface {
    public final IBinder remote;
    public final String descriptor;
    public final int kind;

    public LocationCallbackProxy(IBinder remote, String descriptor, int kind) {
        this.remote = remote;
        this.descriptor = descriptor;
        this.kind = kind;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }
}
