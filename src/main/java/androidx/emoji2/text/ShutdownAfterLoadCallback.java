/*
 * Wraps a metadata load callback so that the executor is shut down after either outcome has been
 * passed on.
 */
package androidx.emoji2.text;

import app.runtime.SharedState;
import app.support.LoadCallback;

import java.util.concurrent.ThreadPoolExecutor;

/**
 * Passes a metadata load's outcome on to callback, then shuts down the executor the load ran on.
 */
public final class ShutdownAfterLoadCallback implements LoadCallback {
    public final LoadCallback callback;
    public final ThreadPoolExecutor executor;

    public ShutdownAfterLoadCallback(LoadCallback callback, ThreadPoolExecutor executor) {
        this.callback = callback;
        this.executor = executor;
    }

    @Override
    public void onLoaded(SharedState metadata) {
        // The finally block shuts the executor down even when the wrapped callback throws, and the
        // exception still reaches the caller. Shutdown lets queued tasks finish but accepts no new
        // ones.
        try {
            callback.onLoaded(metadata);
        } finally {
            executor.shutdown();
        }
    }

    @Override
    public void onFailed(Throwable error) {
        try {
            callback.onFailed(error);
        } finally {
            executor.shutdown();
        }
    }
}
