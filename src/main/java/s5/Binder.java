package s5;

/**
 * Handles a value that a named binder's store could not read (for instance, gives a replacement).
 */
public interface Binder {
}
