package q1;

import java.util.concurrent.ScheduledExecutorService;

/**
 * A client of a bound service; executor runs its connection work.
 */
public final class ServiceClient {
    public final ScheduledExecutorService executor;

    public ServiceClient(ScheduledExecutorService executor) {
        this.executor = executor;
    }
}
