package app.functions;

/**
 * Type of a callback a view keeps; the kinds of callback extend it.
 */
public interface CallbackBase {
}
