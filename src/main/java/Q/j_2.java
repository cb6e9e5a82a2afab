package Q;

/**
 * Attaches the completer of a new future and returns a description of the future for debugging.
 */
public interface j_2 {
    Object j(i_2 completer);
}
