package app.auth;

import java.io.Serializable;
import java.util.ArrayDeque;
import java.util.Map;

import app.dispatch2.DeferredCallback;

public final class DownloadQueueHolder {
    public static final Object lock;
    public static DownloadQueueHolder instance;

    static {
        lock = new Object();
    }

    public Serializable queue;
    public Object payload;

    /**
     * Lazily creates the single holder with an empty ArrayDeque; payload starts null. Both the
     * class monitor and lock are held.
     */
    public static synchronized DownloadQueueHolder getInstance() {
        synchronized (DownloadQueueHolder.lock) {
            if (DownloadQueueHolder.instance == null) {
                DownloadQueueHolder holder = new DownloadQueueHolder();
                holder.queue = new ArrayDeque<>();
                DownloadQueueHolder.instance = holder;
            }
            return DownloadQueueHolder.instance;
        }
    }

    /**
     * A data push from the push service: handed to the page's listener when one is set, else
     * queued until setDataNotificationListener drains the queue.
     */
    public void add(Map data) {
        synchronized (DownloadQueueHolder.lock) {
            if (this.payload != null) {
                ((DeferredCallback) this.payload).deliver(data);
            } else {
                ((ArrayDeque) this.queue).add(data);
            }
        }
    }
}
