package app.observers;

/**
 * Listens to a tracked camera request until it is done.
 */
public interface RequestListener {
}
