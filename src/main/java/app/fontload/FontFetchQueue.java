package app.fontload;

import androidx.collection.SimpleArrayMap;

/**
 * Font requests in flight: for each request key, the listeners waiting for its result. Guarded by
 * lock.
 */
public final class FontFetchQueue {
    public static final Object lock = new Object();
    public static final SimpleArrayMap pendingCallbacks = new SimpleArrayMap();

    private FontFetchQueue() {
    }
}
