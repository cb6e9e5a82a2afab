package app.state;

/**
 * A log event being built; kind says which event, and type and details are filled in by the
 * builder.
 */
public final class MessageState {
    public final int kind;
    public Object type;
    public Object details;

    public MessageState(int kind) {
        this.kind = kind;
    }
}
