package g6;

/** The result of an operation on a closed channel: cause is the close cause, null for a normal close. */
public final class ChannelClosed {
    public final Throwable cause;

    public ChannelClosed(Throwable cause) {
        this.cause = cause;
    }
}
