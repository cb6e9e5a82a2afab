package g6;

/** Makes the next segment of a channel; INSTANCE is the channel's segment maker. */
public final class ChannelSegmentFactory {
    public static final ChannelSegmentFactory INSTANCE = new ChannelSegmentFactory();

    private ChannelSegmentFactory() {
    }

    /** The segment after prev, with the given id, in the same channel; null when prev has none. */
    public ChannelSegment create(long id, ChannelSegment prev) {
        if (prev.channel == null) {
            return null;
        }
        return new ChannelSegment(id, prev, prev.channel, 0);
    }
}
