package app.locals;

import java.util.Random;

/**
 * A per-thread value made on first use in each thread. Kind 1 holds a new java.util.Random.
 */
public final class LocalValue extends ThreadLocal<Object> {
    public final int kind;

    public LocalValue(int kind) {
        this.kind = kind;
    }

    @Override
    protected Object initialValue() {
        if (kind == 1) {
            return new Random();
        }
        return null;
    }
}
