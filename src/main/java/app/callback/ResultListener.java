package app.callback;

/**
 * Receives one result, of whatever type the producer delivers.
 */
public interface ResultListener {
    void onResult(Object result);
}
