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
    public static Object findSegment(Segment start, long id, ChannelSegmentFactory create) {
        Segment current = start;
        while (current.id < id || current.removed) {
            Segment following = current.next;
            if (following == null) {
                following = create.create(current.id + 1, (g6.ChannelSegment) current);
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

    public static boolean isClosed(Object result) {
        return result == CLOSED;
    }

    public static Segment toSegment(Object result) {
        if (result == CLOSED) {
            throw new IllegalStateException("Does not contain segment");
        }
        return (Segment) result;
    }
}
