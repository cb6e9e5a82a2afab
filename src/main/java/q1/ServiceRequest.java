package q1;

import k3.ServiceRequestException;

/**
 * A request sent to a bound service, identified by requestId; failure is set when it fails.
 */
public final class ServiceRequest {
    public final int requestId;
    public volatile ServiceRequestException failure;

    public ServiceRequest(int requestId) {
        this.requestId = requestId;
    }

    public void fail(ServiceRequestException exception) {
        failure = exception;
    }
}
