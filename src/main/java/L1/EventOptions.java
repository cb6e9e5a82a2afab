package L1;

/**
 * The scanner options part of a logged event.
 */
public final class EventOptions {
    public final B2.FlaggedValue options;

    public EventOptions(B2.FlaggedValue options) {
        this.options = options;
    }

    @Override
    public String toString() {
        return "options=" + options.value;
    }
}
