/*
 * A lazily created singleton guarded by lock, plus a shared atomic count of downloads in progress;
 * FileDownloader lowers the count when a download ends.
 */
package app.auth;

import java.util.concurrent.atomic.AtomicInteger;

public final class DownloadCounter {
    /**
     * Starts at 0 and is changed atomically, so concurrent download threads need no lock to update
     * it.
     */
    public static final AtomicInteger activeCount;
    public static DownloadCounter instance;
    public static final Object lock;

    static {
        activeCount = new AtomicInteger(0);
        lock = new Object();
    }

    public static DownloadCounter getInstance() {
        synchronized (DownloadCounter.lock) {
            if (DownloadCounter.instance == null) {
                DownloadCounter.instance = new DownloadCounter();
            }
            return DownloadCounter.instance;
        }
    }
}
