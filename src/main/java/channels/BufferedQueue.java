package channels;

import java.util.concurrent.atomic.AtomicLongFieldUpdater;
import java.util.concurrent.atomic.AtomicReferenceArray;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

/**
 * An unbounded queue of cells in linked segments. Index i is cell i % SEGMENT_SIZE of segment
 * i / SEGMENT_SIZE. sendState holds the close status in its top 4 bits (0 open, 1 cancelling,
 * 2 closed, 3 cancelled) and the send count in its low 60 bits; receivers counts the indices
 * taken by receivers. A sender writes its cell with compareAndSet(null, element) and takes a new
 * index when that fails; a receiver that finds its cell empty breaks it or leaves its waiter there.
 */
public class BufferedQueue {
    public static final long COUNT_MASK = 0x0fffffffffffffffL;

    public static final AtomicLongFieldUpdater<BufferedQueue> SEND_STATE =
            AtomicLongFieldUpdater.newUpdater(BufferedQueue.class, "sendState");
    public static final AtomicLongFieldUpdater<BufferedQueue> RECEIVERS =
            AtomicLongFieldUpdater.newUpdater(BufferedQueue.class, "receivers");
    public static final AtomicReferenceFieldUpdater<BufferedQueue, Object> CLOSE_CAUSE =
            AtomicReferenceFieldUpdater.newUpdater(BufferedQueue.class, Object.class, "closeCause");
    public static final AtomicReferenceFieldUpdater<BufferedQueue, Object> CLOSE_HANDLER =
            AtomicReferenceFieldUpdater.newUpdater(BufferedQueue.class, Object.class, "closeHandler");
    public static final AtomicReferenceFieldUpdater<BufferedQueue, Object> RECEIVE_SEGMENT =
            AtomicReferenceFieldUpdater.newUpdater(BufferedQueue.class, Object.class, "receiveSegment");

    public volatile long sendState;
    public volatile long receivers;
    public volatile Object closeCause = ChannelSymbols.NO_CAUSE;
    /** Run once with the close cause when the queue closes; null when none is set. */
    public volatile Object closeHandler;
    public volatile Object receiveSegment = new Segment(0, null);

    /**
     * Whether a queue with this sendState is closed: for sending once any close started, for
     * receiving once closed and every sent element was received, or at once when cancelled.
     */
    public boolean isClosed(long state, boolean forReceive) {
        switch ((int) (state >>> 60)) {
            case 0:
                return false;
            case 1:
                return !forReceive;
            case 2:
                return !forReceive || RECEIVERS.get(this) >= (state & COUNT_MASK);
            default:
                return true;
        }
    }

    /**
     * The segment with id, going on from start and making the missing segments; null when start
     * is already past it. The receive segment moves forward to the segment found.
     */
    public Segment findSegment(long id, Segment start) {
        Segment segment = start;
        while (segment.id < id) {
            segment = segment.nextOrCreate();
        }
        if (segment.id != id) {
            return null;
        }
        while (true) {
            Segment current = (Segment) RECEIVE_SEGMENT.get(this);
            if (current.id >= segment.id || RECEIVE_SEGMENT.compareAndSet(this, current, segment)) {
                return segment;
            }
        }
    }

    /**
     * Takes the element of cell (at queue index) and returns it. An empty cell that a sender has
     * already claimed is broken and gives FAILED; an empty cell past the last send keeps waiter and
     * gives SUSPEND, or SUSPEND_NO_WAITER without one. A used or broken cell gives FAILED.
     */
    public Object receiveFromCell(Segment segment, int cell, long index, Object waiter) {
        AtomicReferenceArray<Object> cells = segment.cells;
        while (true) {
            Object state = cells.get(cell);
            if (state == null) {
                if (index < (SEND_STATE.get(this) & COUNT_MASK)) {
                    if (cells.compareAndSet(cell, null, ChannelSymbols.BROKEN)) {
                        return ChannelSymbols.FAILED;
                    }
                    continue;
                }
                if (waiter == null) {
                    return ChannelSymbols.SUSPEND_NO_WAITER;
                }
                if (cells.compareAndSet(cell, null, waiter)) {
                    return ChannelSymbols.SUSPEND;
                }
                continue;
            }
            if (state instanceof ChannelSymbols.Symbol || state instanceof jobs.Waiter) {
                return ChannelSymbols.FAILED;
            }
            if (cells.compareAndSet(cell, state, ChannelSymbols.TAKEN)) {
                return state;
            }
        }
    }

    /** The queue is unbounded, so there is no buffer end to move. */
    public void expandBuffer(long index) {
    }

    /** The first index past the buffer: none, as the queue is unbounded. */
    public long bufferEnd() {
        return Long.MAX_VALUE;
    }

    /**
     * Ends the close: the cells from the receive segment on that still hold a waiting receiver are
     * broken, as nothing more will be sent to them.
     */
    public void completeClose() {
        for (Segment segment = (Segment) RECEIVE_SEGMENT.get(this); segment != null; segment = segment.next) {
            for (int i = 0; i < ChannelSymbols.SEGMENT_SIZE; i++) {
                Object state = segment.cells.get(i);
                if (state == ChannelSymbols.INTERRUPTED || state instanceof jobs.Waiter) {
                    segment.cells.compareAndSet(i, state, ChannelSymbols.BROKEN);
                }
            }
        }
    }
}
