package q1;

import android.util.SparseArray;

import k3.ServiceRequestException;

/**
 * A connection to a bound service. a is its state (0 new, 1 binding, 2 bound, 3 unbinding,
 * 4 failed), c the service's messenger once bound, e the requests waiting for an answer by id,
 * and f the client that owns the connection.
 */
public final class BoundConnection {
    public int a;
    public k1.ServiceApi c;
    public final SparseArray e = new SparseArray();
    public final ServiceClient f;

    public BoundConnection(ServiceClient client) {
        this.f = client;
    }

    /** Fails the connection: every waiting request fails with reason. */
    public synchronized void a(String reason) {
        a = 4;
        for (int i = 0; i < e.size(); i++) {
            ((ServiceRequest) e.valueAt(i)).b(new ServiceRequestException(reason, null));
        }
        e.clear();
    }

    /** Lets go of a bound connection that has no request left. */
    public synchronized void c() {
        if (a == 2 && e.size() == 0) {
            a = 3;
            c = null;
        }
    }
}
