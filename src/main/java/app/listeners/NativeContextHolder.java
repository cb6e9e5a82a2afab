package app.listeners;

import java.util.concurrent.CopyOnWriteArraySet;

/** Listeners of a camera-side object, held strongly or through WeakReferences (weakListeners). */
public final class NativeContextHolder {
    public final int kind;
    public final CopyOnWriteArraySet listeners = new CopyOnWriteArraySet();
    public final CopyOnWriteArraySet weakListeners = new CopyOnWriteArraySet();

    public NativeContextHolder(int kind) {
        this.kind = kind;
    }
}
