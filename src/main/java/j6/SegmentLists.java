package j6;

import g6.ChannelSegmentFactory;

/** Segment-list search. A search result is a segment, or {@link #CLOSED} when the list ended. */
public final class SegmentLists {
    /** The result of a search past the end of a closed list. */
    public static final Object CLOSED = new I2.Symbol("CLOSED");

    private SegmentLists() {
    }

    /**
     * The segment with the given id, or the first one after it: starting at start and following
     * next, segments missing on the way are created by create.
     */
    public static Object b(Segment start, long id, ChannelSegmentFactory create) {
        Segment current = start;
        while (current.C < id || current.removed) {
            Segment following = current.next;
            if (following == null) {
                following = create.create(current.C + 1, (g6.ChannelSegment) current);
                if (following == null) {
                    return CLOSED;
                }
                synchronized (current) {
                    if (current.next == null) {
                        current.next = following;
                    } else {
                        following = current.next;
                    }
                }
            }
            current = following;
        }
        return current;
    }

    public static boolean e(Object result) {
        return result == CLOSED;
    }

    public static Segment c(Object result) {
        if (result == CLOSED) {
            throw new IllegalStateException("Does not contain segment");
        }
        return (Segment) result;
    }
}
