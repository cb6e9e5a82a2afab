package J1;

import android.os.IBinder;

/** Proxy of the location manager service. */
public final class d_2 extends G1.a_2 {
    public d_2(IBinder remote) {
        super(remote, "com.google.android.gms.location.internal.IGoogleLocationManagerService");
    }
}
