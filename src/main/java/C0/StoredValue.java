package C0;

/** A stored value that a delegated property reads and writes. */
public final class StoredValue {
    public Object value;

    public StoredValue(Object value) {
        this.value = value;
    }
}
