/*
 * Shared two-thread pool for storage uploads; any further tasks wait in an unbounded queue.
 */
package app.storage;

import app.http.NamedThreadFactory;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/** Runs storage uploads, at most two at a time. */
public final class StorageScheduler {
    public static final ThreadPoolExecutor executor = new ThreadPoolExecutor(2, 2, 5L, TimeUnit.SECONDS,
            new LinkedBlockingQueue<>(), new NamedThreadFactory("FirebaseStorage-Upload", true));

    static {
        // Core threads also exit after 5 idle seconds, so an idle pool holds no threads.
        executor.allowCoreThreadTimeOut(true);
    }

    private StorageScheduler() {
    }
}
