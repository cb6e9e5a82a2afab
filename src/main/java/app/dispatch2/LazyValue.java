package app.dispatch2;

import java.util.function.Supplier;

/**
 * A value computed on the first get and kept; later gets return the same instance.
 */
public final class LazyValue {
    private Supplier<?> supplier;
    private Object value;

    public LazyValue(Supplier<?> supplier) {
        this.supplier = supplier;
    }

    public synchronized Object get() {
        if (supplier != null) {
            value = supplier.get();
            supplier = null;
        }
        return value;
    }
}
