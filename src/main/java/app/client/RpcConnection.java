package app.client;

import app.logging.MessageLogger;

import java.io.IOException;
import java.io.OutputStream;

/**
 * A client connection writing to an output stream; failures are reported to its logger.
 */
public final class RpcConnection {
    public final OutputStream output;
    public final MessageLogger logger;

    public RpcConnection(OutputStream output, MessageLogger logger) {
        this.output = output;
        this.logger = logger;
    }

    /**
     * Sends whatever is buffered. A failure is logged, not thrown.
     */
    public void flush() {
        try {
            output.flush();
        } catch (IOException e) {
            logger.log("flush failed: " + e.getMessage());
        }
    }
}
