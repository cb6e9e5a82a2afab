package g6;

import I2.Symbol;

/** Constants of channels: the segment size and the cell-state markers. */
public final class ChannelConstants {
    /** Cells per segment. */
    public static final int SEGMENT_SIZE = 32;
    /** Marks the segment chain's start before any segment exists. */
    public static final ChannelSegment NULL_SEGMENT = new ChannelSegment(-1L, null, null, 3);
    /** A cell holding a buffered element. */
    public static final Symbol BUFFERED = new Symbol("BUFFERED");
    /** A cell whose element a receiver has taken. */
    public static final Symbol DONE_RCV = new Symbol("DONE_RCV");
    /** A sender that can't wait: it gives up instead of suspending. */
    public static final Symbol INTERRUPTED_SEND = new Symbol("INTERRUPTED_SEND");
    /** A cell whose receiver gave up. */
    public static final Symbol INTERRUPTED_RCV = new Symbol("INTERRUPTED_RCV");
    /** A cell that the channel's closing made unusable. */
    public static final Symbol CHANNEL_CLOSED = new Symbol("CHANNEL_CLOSED");

    private ChannelConstants() {
    }
}
