package Q;

/**
 * Attaches the completer of a new future and returns a description of the future for debugging.
 */
public interface Resolver {
    Object attachCompleter(Completer completer);
}
