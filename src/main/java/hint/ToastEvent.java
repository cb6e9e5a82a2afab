package hint;

/**
 * A toast shown to the user.
 */
public final class ToastEvent {
    public final int toastId;

    public ToastEvent(int toastId) {
        this.toastId = toastId;
    }
}
