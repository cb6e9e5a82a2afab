package app.rpc;

/**
 * One outstanding call. It ends once, with a result or an error; later endings are refused.
 */
public final class RpcCall {
    public boolean done;
    public Throwable error;

    /**
     * Ends the call with the error. Returns false when the call had already ended.
     */
    public synchronized boolean handleError(Throwable t) {
        if (done) {
            return false;
        }
        done = true;
        error = t;
        return true;
    }
}
