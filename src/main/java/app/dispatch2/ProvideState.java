package app.dispatch2;

/**
 * The state of a one-time provision: current holds the outcome once provided (UNSET before), and
 * listener, until then, the one told about it.
 */
public final class ProvideState {
    public static final Object UNSET = new Object();

    public Object current = UNSET;
    public provision.ProvideListener listener;

    public ProvideState(provision.ProvideListener listener) {
        this.listener = listener;
    }
}
