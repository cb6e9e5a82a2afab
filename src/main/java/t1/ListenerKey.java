package t1;

/**
 * Identifies a registered listener: the listener object and its type name.
 */
public final class ListenerKey {
    public final Object a;
    public final String b;

    public ListenerKey(Object listener, String type) {
        this.a = listener;
        this.b = type;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof ListenerKey)) {
            return false;
        }
        ListenerKey key = (ListenerKey) other;
        return this.a == key.a && this.b.equals(key.b);
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(this.a) * 31 + this.b.hashCode();
    }
}
