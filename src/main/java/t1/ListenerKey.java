/*
 * Keys a registered listener by the listener object itself plus its type name, so two distinct
 * listener objects never match, even when they are equal.
 */
package t1;

/**
 * Identifies a registered listener: the listener object and its type name.
 */
public final class ListenerKey {
    public final Object listener;
    public final String type;

    public ListenerKey(Object listener, String type) {
        this.listener = listener;
        this.type = type;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof ListenerKey)) {
            return false;
        }
        ListenerKey key = (ListenerKey) other;
        return this.listener == key.listener && this.type.equals(key.type);
    }

    @Override
    public int hashCode() {
        // The identity hash fits the == test in equals.
        return System.identityHashCode(this.listener) * 31 + this.type.hashCode();
    }
}
