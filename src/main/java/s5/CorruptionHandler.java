package s5;

/**
 * Handles a value that a named store could not read (for instance, gives a replacement).
 */
public interface CorruptionHandler {
}
