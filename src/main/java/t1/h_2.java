package t1;

/**
 * Identifies a registered listener: the listener object and its type name.
 */
public final class h_2 {
    public final Object a;
    public final String b;

    public h_2(Object listener, String type) {
        this.a = listener;
        this.b = type;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof h_2)) {
            return false;
        }
        h_2 key = (h_2) other;
        return this.a == key.a && this.b.equals(key.b);
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(this.a) * 31 + this.b.hashCode();
    }
}
