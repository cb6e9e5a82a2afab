package J1;

import android.os.IBinder;

/** Proxy of the location manager service. */
public final class LocationServiceProxy extends G1.BaseProxy {
    public LocationServiceProxy(IBinder remote) {
        super(remote, "com.google.android.gms.location.internal.IGoogleLocationManagerService");
    }
}
