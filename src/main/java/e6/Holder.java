package e6;

/**
 * Holds the process-wide I/O dispatcher.
 */
public final class Holder {
    public static final l6.Dispatcher dispatcher = new l6.Dispatcher();

    private Holder() {
    }
}
