package J1;

import android.os.IBinder;

/** A client of the location manager service, connected while it holds a live service binder. */
public final class LocationServiceClient {
    public volatile IBinder service;

    public LocationServiceClient(IBinder service) {
        this.service = service;
    }

    /** Whether the client is connected. */
    public boolean isConnected() {
        IBinder binder = service;
        return binder != null && binder.isBinderAlive();
    }

    /** The service; IllegalStateException when not connected. */
    public LocationServiceProxy getService() {
        if (!isConnected()) {
            throw new IllegalStateException("Not connected. Call connect() and wait for onConnected() to be called.");
        }
        return new LocationServiceProxy(service);
    }
}
