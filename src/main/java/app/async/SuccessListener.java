package app.async;

/** Receives the result of a finished task. */
public interface SuccessListener {
    void onResult(Object result);
}
