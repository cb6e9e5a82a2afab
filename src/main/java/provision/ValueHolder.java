package provision;

/**
 * Holds a provided value, or the failure that took its place.
 */
public final class ValueHolder {
    public final Object value;
    public final Throwable failure;

    public ValueHolder(Object value, Throwable failure) {
        this.value = value;
        this.failure = failure;
    }

    /** Returns the value, or throws the failure as an unchecked exception. */
    public Object get() {
        if (failure != null) {
            throw new IllegalStateException(failure);
        }
        return value;
    }
}
