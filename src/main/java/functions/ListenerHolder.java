package functions;

/**
 * A stored listener, kept under its own type and cast back to the handler it is when run.
 */
public interface ListenerHolder {
}
