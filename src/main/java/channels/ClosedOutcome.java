package channels;

/** The result of a receive from a closed queue, with the cause it was closed with (null if none). */
public final class ClosedOutcome extends FailedOutcome {
    public final Throwable cause;

    public ClosedOutcome(Throwable cause) {
        this.cause = cause;
    }

    @Override
    public String toString() {
        return "Closed(" + cause + ")";
    }
}
