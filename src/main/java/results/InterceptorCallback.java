package results;

/**
 * Receives the events of the network checks.
 */
public interface InterceptorCallback {
    void onEvent(Object event);
}
