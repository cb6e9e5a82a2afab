package q1;

import java.util.concurrent.ScheduledExecutorService;

/**
 * A client of a bound service; C runs its connection work.
 */
public final class h_2 {
    public final ScheduledExecutorService C;

    public h_2(ScheduledExecutorService executor) {
        this.C = executor;
    }
}
