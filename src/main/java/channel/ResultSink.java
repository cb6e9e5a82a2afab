package channel;

/** Holds the latest state of a store; deliver replaces it. */
public final class ResultSink {
    private Object value;

    /**
     * Sets the state to newValue when expected is null or is the current state; returns whether
     * it was set.
     */
    public synchronized boolean deliver(Object expected, Object newValue) {
        if (expected != null && expected != value) {
            return false;
        }
        value = newValue;
        notifyAll();
        return true;
    }

    public synchronized Object getValue() {
        return value;
    }
}
