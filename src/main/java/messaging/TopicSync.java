package messaging;

import java.util.ArrayDeque;

/**
 * Topic subscriptions waiting to be synced with the messaging server. ResultCallback (action 1)
 * starts a sync when one is pending and none is running; syncing is read under this object's lock.
 */
public abstract class TopicSync {
    public final ArrayDeque<Object> pendingQueue = new ArrayDeque<>();
    public boolean syncing;

    /** Starts syncing the pending subscriptions after delayMs milliseconds. */
    public abstract void startSync(long delayMs);
}
