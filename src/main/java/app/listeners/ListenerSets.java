package app.listeners;

import java.util.concurrent.CopyOnWriteArraySet;

/** Listeners of a camera-side object, held strongly or through WeakReferences (weakListeners). */
public final class ListenerSets {
    public final int kind;
    public final CopyOnWriteArraySet listeners = new CopyOnWriteArraySet();
    public final CopyOnWriteArraySet weakListeners = new CopyOnWriteArraySet();

    public ListenerSets(int kind) {
        this.kind = kind;
    }
}
