package k1;

import android.os.IBinder;
import android.os.RemoteException;

/**
 * Names one service API that clients are built for.
 */
public final class ServiceApi {
    public final String name;

    public ServiceApi(String name) {
        this.name = name;
    }

    /** The API of a bound service, named by its binder's interface descriptor. */
    public ServiceApi(IBinder binder) throws RemoteException {
        this.name = binder.getInterfaceDescriptor();
    }
}
