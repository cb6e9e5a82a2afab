package C0;

/** A stored value that a delegated property reads and writes. */
public final class b_2 {
    public Object b;

    public b_2(Object value) {
        this.b = value;
    }
}
