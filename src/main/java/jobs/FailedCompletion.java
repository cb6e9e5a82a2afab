package jobs;

/** The final state of a result completed with a failure; handled tells whether the failure was dealt with. */
public final class FailedCompletion {
    public final Throwable cause;
    public final boolean handled;

    public FailedCompletion(Throwable cause, boolean handled) {
        this.cause = cause;
        this.handled = handled;
    }
}
