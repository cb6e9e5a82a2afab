package app.core;

/**
 * Marks the app's function-like callback interfaces (one abstract method each).
 */
public interface FunctionMarker {
}
