package app.flow;

import app.flow.internal.FlowSymbols;

import java.util.concurrent.atomic.AtomicReference;

/**
 * A value cell updated by compare-and-set. A null value is held as FlowSymbols.NULL, and callers
 * pass that marker to compareAndSet when they read null.
 */
public final class StateCell {
    private final AtomicReference<Object> value;

    public StateCell(Object initial) {
        this.value = new AtomicReference<>(initial == null ? FlowSymbols.NULL : initial);
    }

    /** The current value; null when the cell holds the NULL marker. */
    public Object getValue() {
        Object current = value.get();
        return current == FlowSymbols.NULL ? null : current;
    }

    /** Sets update only if the cell still holds expect (compared by identity). */
    public boolean compareAndSet(Object expect, Object update) {
        return value.compareAndSet(expect, update == null ? FlowSymbols.NULL : update);
    }
}
