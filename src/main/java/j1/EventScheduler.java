package j1;

import java.util.concurrent.Executor;

/**
 * Schedules the sending of events: work runs on executor, events go to the backends of
 * registry, retries are scheduled through workScheduler and events wait in store.
 */
public final class EventScheduler {
    public final Executor executor;
    public final k1.BackendRegistry registry;
    public final WorkScheduler workScheduler;
    public final l1.EventStore store;

    public EventScheduler(Executor executor, k1.BackendRegistry registry, WorkScheduler workScheduler, l1.EventStore store) {
        this.executor = executor;
        this.registry = registry;
        this.workScheduler = workScheduler;
        this.store = store;
    }
}
