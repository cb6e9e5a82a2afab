package app.http.call;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A call run on the dispatcher's executor. callsPerHost is shared by the calls to one host; a
 * failure goes to the callback, and the call is always handed back to the dispatcher.
 */
public final class AsyncCall implements Runnable {
    public final RealCall call;
    public final Callback callback;
    public final AtomicInteger callsPerHost;

    public AsyncCall(RealCall call, Callback callback, AtomicInteger callsPerHost) {
        this.call = call;
        this.callback = callback;
        this.callsPerHost = callsPerHost;
    }

    /** Receives the failure of a call. */
    public interface Callback {
        void onFailure(IOException exception);
    }

    @Override
    public void run() {
        try {
            call.execute();
        } catch (IOException exception) {
            callback.onFailure(call.noMoreExchanges(exception));
        } finally {
            call.client.dispatcher.finished(this);
        }
    }
}
