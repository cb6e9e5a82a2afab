package deferred;

/**
 * Gives a value that may only become available later.
 */
public interface ValueProvider {
    Object get();
}
