package E2;

import t1.ListenerKey;

/** Holds a listener (b) under its key (c); b is cleared when the listener is removed. */
public final class ListenerHolder {
    public volatile Object b;
    public final ListenerKey c;

    public ListenerHolder(Object listener, ListenerKey key) {
        this.b = listener;
        this.c = key;
    }
}
