package app.lazy;

import java.util.concurrent.Callable;

/**
 * A value computed by its initializer on the first getValue() call and kept afterwards.
 */
public final class LazyValue {
    private Callable initializer;
    private Object value;

    public LazyValue(Callable initializer) {
        this.initializer = initializer;
    }

    public synchronized Object getValue() {
        if (initializer != null) {
            try {
                value = initializer.call();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            initializer = null;
        }
        return value;
    }
}
