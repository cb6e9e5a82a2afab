package T1;

/** Thrown on sending to a channel that was closed without a cause. */
public final class ClosedSendChannelException extends IllegalStateException {
    public ClosedSendChannelException(String message) {
        super(message);
    }
}
