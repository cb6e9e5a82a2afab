package j1;

import java.util.concurrent.Executor;

/**
 * Schedules the sending of events: work runs on executor, events go to the backends of
 * registry, retries are scheduled through workScheduler and events wait in store.
 */
public final class i_2 {
    public final Executor executor;
    public final k1.d_2 registry;
    public final d_2 workScheduler;
    public final l1.c_2 store;

    public i_2(Executor executor, k1.d_2 registry, d_2 workScheduler, l1.c_2 store) {
        this.executor = executor;
        this.registry = registry;
        this.workScheduler = workScheduler;
        this.store = store;
    }
}
