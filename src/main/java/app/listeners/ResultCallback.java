package app.listeners;

/**
 * Gets one result value.
 */
public interface ResultCallback {
    void onResult(Object value);
}
