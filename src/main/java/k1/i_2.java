package k1;

import android.os.IBinder;
import android.os.RemoteException;

/**
 * Names one service API that clients are built for.
 */
public final class i_2 {
    public final String name;

    public i_2(String name) {
        this.name = name;
    }

    /** The API of a bound service, named by its binder's interface descriptor. */
    public i_2(IBinder binder) throws RemoteException {
        this.name = binder.getInterfaceDescriptor();
    }
}
