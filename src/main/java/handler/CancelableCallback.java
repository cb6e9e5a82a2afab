/*
 * A Disposable handle for a task posted to a TaskHost's handler. Disposing it removes that task's
 * pending posts from the handler queue, but a run that has already started is not stopped.
 */
package handler;

import disposal.Disposable;
import jobs.PendingTask;

public final class CancelableCallback implements Disposable {

    public final TaskHost host;

    public final PendingTask callback;

    public CancelableCallback(TaskHost host, PendingTask callback) {
        this.host = host;
        this.callback = callback;
    }

    @Override
    public final void dispose() {
        this.host.handler.removeCallbacks(this.callback);
    }
}
