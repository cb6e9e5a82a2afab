package metadata;

/**
 * A metadata value that remembers whether the user set it or it is still the default.
 */
public final class TrackedValue {
    public final boolean userProvided;
    public final Object value;

    private TrackedValue(Object value, boolean userProvided) {
        this.userProvided = userProvided;
        this.value = value;
    }

    public static TrackedValue ofDefault(Object value) {
        return new TrackedValue(value, false);
    }

    public static TrackedValue ofUserValue(Object value) {
        return new TrackedValue(value, true);
    }
}
