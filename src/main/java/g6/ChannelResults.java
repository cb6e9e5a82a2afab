package g6;

/** Channel operation results; FAILED is the shared "failed" result. */
public final class ChannelResults {
    public static final ChannelFailed FAILED = new ChannelFailed();

    private ChannelResults() {
    }
}
