package app.keys;

import java.util.concurrent.atomic.AtomicMarkableReference;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Keys waiting to be written. keys holds the KeyMap, marked while it has changes not written yet;
 * writeTask holds the write scheduled, if any. target is the Binding of the store and the session
 * name, option tells the store which key set this is.
 */
public final class PendingKeys {
    public final AtomicReference writeTask = new AtomicReference();
    public final AtomicMarkableReference keys;
    public final Object target;
    public final boolean option;

    public PendingKeys(Object keyMap, Object target, boolean option) {
        this.keys = new AtomicMarkableReference(keyMap, false);
        this.target = target;
        this.option = option;
    }
}
