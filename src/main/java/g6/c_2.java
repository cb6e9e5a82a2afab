package g6;

import I2.y_2;

/** Constants of channels: the segment size and the cell-state markers. */
public final class c_2 {
    /** Cells per segment. */
    public static final int b = 32;
    /** Marks the segment chain's start before any segment exists. */
    public static final g_2 a = new g_2(-1L, null, null, 3);
    /** A cell holding a buffered element. */
    public static final y_2 d = new y_2("BUFFERED");
    /** A cell whose element a receiver has taken. */
    public static final y_2 i = new y_2("DONE_RCV");
    /** A sender that can't wait: it gives up instead of suspending. */
    public static final y_2 j = new y_2("INTERRUPTED_SEND");
    /** A cell whose receiver gave up. */
    public static final y_2 k = new y_2("INTERRUPTED_RCV");
    /** A cell that the channel's closing made unusable. */
    public static final y_2 l = new y_2("CHANNEL_CLOSED");

    private c_2() {
    }
}
