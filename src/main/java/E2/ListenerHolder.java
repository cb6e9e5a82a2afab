package E2;

import t1.ListenerKey;

/** Holds a listener under its key; listener is cleared when the listener is removed. */
public final class ListenerHolder {
    public volatile Object listener;
    public final ListenerKey key;

    public ListenerHolder(Object listener, ListenerKey key) {
        this.listener = listener;
        this.key = key;
    }
}
