package app.requests;

import java.util.ArrayList;
import java.util.List;

/**
 * The listeners of the camera requests in flight; a listener is removed when its request is done.
 */
public final class RequestTracker {
    public final List listeners = new ArrayList();
}
