package app.callbacks;

import app.auth.OfflineFileCache;
import app.auth.TaskEntry;

/**
 * Runs when a batch of work ends; mode picks which. Mode 5 ends an offline-cache batch of cache:
 * the batch's callback runs, its request leaves the queue, and the next queued request, if any,
 * is started with the same source.
 */
public final class CompletionRunnable implements Runnable {
    public final int mode;
    public final Object owner;
    public final Runnable callback;
    public final String source;

    public CompletionRunnable(int mode, Object owner, Runnable callback, String source) {
        this.mode = mode;
        this.owner = owner;
        this.callback = callback;
        this.source = source;
    }

    @Override
    public void run() {
        if (mode != 5) {
            return;
        }
        OfflineFileCache cache = (OfflineFileCache) owner;
        if (callback != null) {
            callback.run();
        }
        TaskEntry next = null;
        synchronized (cache.pendingLock) {
            if (!cache.pendingRequests.isEmpty()) {
                cache.pendingRequests.removeFirst();
            }
            if (!cache.pendingRequests.isEmpty()) {
                // cacheFiles queues the request again and, finding it alone, starts it.
                next = (TaskEntry) cache.pendingRequests.removeFirst();
            }
        }
        if (next != null) {
            cache.cacheFiles(next.name, source, next.scopes, next.callback);
        }
    }
}
