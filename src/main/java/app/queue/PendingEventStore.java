package app.queue;

/** The store of pending network events; cleanUp drops the ones that are too old to send. */
public interface PendingEventStore {
    int cleanUp();
}
