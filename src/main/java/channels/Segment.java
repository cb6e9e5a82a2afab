package channels;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * SEGMENT_SIZE cells of a BufferedQueue; segment id holds the indices from id * SEGMENT_SIZE on.
 * Segments are linked in id order.
 */
public final class Segment {
    public final long id;
    public final AtomicReferenceArray<Object> cells = new AtomicReferenceArray<>(ChannelSymbols.SEGMENT_SIZE);
    public volatile Segment next;
    public volatile Segment prev;
    private final AtomicInteger cleaned = new AtomicInteger();

    public Segment(long id, Segment prev) {
        this.id = id;
        this.prev = prev;
    }

    /** The next segment, made when missing. */
    public synchronized Segment nextOrCreate() {
        if (next == null) {
            next = new Segment(id + 1, this);
        }
        return next;
    }

    /** Counts a cell that will not be used again. */
    public void onSlotCleaned() {
        cleaned.incrementAndGet();
    }

    /** Drops the link to the previous segment, so the segments before can be collected. */
    public void cleanPrev() {
        prev = null;
    }
}
