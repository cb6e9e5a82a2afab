package E2;

import t1.ListenerKey;

/** Holds a listener (b) under its key (c); b is cleared when the listener is removed. */
public final class ListenerHolder {
    public volatile Object listener;
    public final ListenerKey key;

    public ListenerHolder(Object listener, ListenerKey key) {
        this.listener = listener;
        this.key = key;
    }
}
