package channels;

/** Receive results shared by all queues. */
public final class ChannelOutcome {
    /** A receive found no element. */
    public static final FailedOutcome FAILED = new FailedOutcome();

    private ChannelOutcome() {
    }
}
