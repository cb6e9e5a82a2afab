package q1;

import android.util.SparseArray;

import k3.ServiceRequestException;

/**
 * A connection to a bound service. state is its state (0 new, 1 binding, 2 bound, 3 unbinding,
 * 4 failed), service the service's messenger once bound, pendingRequests the requests waiting for an answer by id,
 * and client the client that owns the connection.
 */
public final class BoundConnection {
    public int state;
    public k1.ServiceApi service;
    public final SparseArray pendingRequests = new SparseArray();
    public final ServiceClient client;

    public BoundConnection(ServiceClient client) {
        this.client = client;
    }

    /** Fails the connection: every waiting request fails with reason. */
    public synchronized void fail(String reason) {
        state = 4;
        for (int i = 0; i < pendingRequests.size(); i++) {
            ((ServiceRequest) pendingRequests.valueAt(i)).fail(new ServiceRequestException(reason, null));
        }
        pendingRequests.clear();
    }

    /** Lets go of a bound connection that has no request left. */
    public synchronized void unbindIfIdle() {
        if (state == 2 && pendingRequests.size() == 0) {
            state = 3;
            service = null;
        }
    }
}
