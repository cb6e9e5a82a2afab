package g6;

import I2.Symbol;

/** Constants of channels: the segment size and the cell-state markers. */
public final class ChannelConstants {
    /** Cells per segment. */
    public static final int b = 32;
    /** Marks the segment chain's start before any segment exists. */
    public static final ChannelSegment a = new ChannelSegment(-1L, null, null, 3);
    /** A cell holding a buffered element. */
    public static final Symbol d = new Symbol("BUFFERED");
    /** A cell whose element a receiver has taken. */
    public static final Symbol i = new Symbol("DONE_RCV");
    /** A sender that can't wait: it gives up instead of suspending. */
    public static final Symbol j = new Symbol("INTERRUPTED_SEND");
    /** A cell whose receiver gave up. */
    public static final Symbol k = new Symbol("INTERRUPTED_RCV");
    /** A cell that the channel's closing made unusable. */
    public static final Symbol l = new Symbol("CHANNEL_CLOSED");

    private ChannelConstants() {
    }
}
