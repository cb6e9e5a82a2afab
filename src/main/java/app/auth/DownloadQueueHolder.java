package app.auth;

import java.io.Serializable;
import java.util.ArrayDeque;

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
}
