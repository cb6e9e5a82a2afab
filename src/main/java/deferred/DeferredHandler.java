package deferred;

/**
 * Runs once the deferred value is available, with the provider that gives it.
 */
public interface DeferredHandler {
    void handle(ValueProvider provider);
}
