package g6;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * A segment of a channel's cells. data holds two slots per cell: the element at 2i and the cell's
 * state at 2i + 1.
 */
public final class ChannelSegment extends j6.Segment {
    public final BufferedChannel channel;
    public final AtomicReferenceArray<Object> data = new AtomicReferenceArray<>(ChannelConstants.SEGMENT_SIZE * 2);
    private final AtomicInteger cleaned = new AtomicInteger();

    public ChannelSegment(long id, ChannelSegment prev, BufferedChannel channel, int pointers) {
        super(id, prev, pointers);
        this.channel = channel;
    }

    /** Stores the element of cell index. */
    public void storeElement(int index, Object element) {
        data.set(index * 2, element);
    }

    /** The element of cell index. */
    public Object element(int index) {
        return data.get(index * 2);
    }

    /** The state of cell index. */
    public Object getState(int index) {
        return data.get(index * 2 + 1);
    }

    /** Sets the state of cell index to update if it is expected; returns whether it was. */
    public boolean casState(Object expected, int index, Object update) {
        return data.compareAndSet(index * 2 + 1, expected, update);
    }

    /** Sets the state of cell index. */
    public void setState(int index, Object state) {
        data.set(index * 2 + 1, state);
    }

    /** Cell index was given up by its sender or receiver: its element is dropped and the cell cleaned. */
    public void onCancelledCell(int index, boolean receiver) {
        storeElement(index, null);
        onSlotCleaned();
    }

    /** Counts a cleaned cell; a segment whose cells are all cleaned is removed. */
    public void onSlotCleaned() {
        if (cleaned.incrementAndGet() == ChannelConstants.SEGMENT_SIZE) {
            remove();
        }
    }
}
