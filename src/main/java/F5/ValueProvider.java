package F5;

/** Provides a value on demand. */
public interface ValueProvider {
    Object get();
}
