/*
 * Clears the tracker's pendingRefresh flag before running the optional completion callback, so the
 * flag is already false when that callback runs; the stored continuation is never used by run().
 */
package roomcore;

import continuations.Resumable;

/**
 * One refresh of a change tracker's observers: clears the pending flag, then reports completion.
 */
public final class RefreshTask implements Runnable {
    public final TrackerImplementation implementation;
    public final Runnable onRefreshCompleted;
    public final Resumable continuation;

    public RefreshTask(TrackerImplementation implementation, Runnable onRefreshCompleted, Resumable continuation) {
        this.implementation = implementation;
        this.onRefreshCompleted = onRefreshCompleted;
        this.continuation = continuation;
    }

    @Override
    public void run() {
        implementation.pendingRefresh.set(false);
        // With a null callback, only the flag is cleared.
        if (onRefreshCompleted != null) {
            onRefreshCompleted.run();
        }
    }
}
