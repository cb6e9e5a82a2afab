package app.http.call;

import java.io.IOException;

/**
 * One call made with a client. Its exchange does the request and response; once the call has
 * ended, no further exchange runs.
 */
public final class RealCall {
    public final CallClient client;
    public final Exchange exchange;
    private boolean ended;

    public RealCall(CallClient client, Exchange exchange) {
        this.client = client;
        this.exchange = exchange;
    }

    /** The request and response of a call. */
    public interface Exchange {
        void run() throws IOException;
    }

    /** Runs the exchange unless the call has ended. */
    public synchronized void execute() throws IOException {
        if (ended) {
            throw new IOException("Canceled");
        }
        exchange.run();
    }

    /** Ends the call; cause is why, and it is returned. */
    public synchronized IOException noMoreExchanges(IOException cause) {
        ended = true;
        return cause;
    }
}
