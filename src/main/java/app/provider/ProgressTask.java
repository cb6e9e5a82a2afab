package app.provider;

import network.HttpsRequest;

/**
 * An HTTPS request run in steps. Each step sets state and publishes it to the listener; a failure
 * goes to the listener instead.
 */
public final class ProgressTask {
    public final HttpsRequest context;
    public final Listener listener;
    public ProgressValue state;

    public ProgressTask(HttpsRequest context, Listener listener) {
        this.context = context;
        this.listener = listener;
    }

    /** Hands the current state to the listener. */
    public void publish() {
        listener.onProgress(this, state);
    }

    public void fail(Throwable error) {
        listener.onFailure(this, error);
    }

    /** Hears how a ProgressTask goes. */
    public interface Listener {
        void onProgress(ProgressTask task, ProgressValue state);

        void onFailure(ProgressTask task, Throwable error);
    }
}
