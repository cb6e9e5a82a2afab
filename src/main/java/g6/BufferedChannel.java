package g6;

import java.util.concurrent.atomic.AtomicLongFieldUpdater;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

/**
 * A channel whose cells live in segments of {@link ChannelConstants#SEGMENT_SIZE} cells. sendersAndCloseStatus holds the
 * close status in its top 4 bits and the next send index in the low 60 bits; receivers is the next
 * receive index. A channel of unlimited capacity always has room to buffer.
 */
public final class BufferedChannel {
    public static final AtomicLongFieldUpdater<BufferedChannel> SENDERS = AtomicLongFieldUpdater.newUpdater(BufferedChannel.class, "sendersAndCloseStatus");
    public static final AtomicLongFieldUpdater<BufferedChannel> RECEIVERS = AtomicLongFieldUpdater.newUpdater(BufferedChannel.class, "receivers");
    public static final AtomicReferenceFieldUpdater<BufferedChannel, Object> SEND_SEGMENT = AtomicReferenceFieldUpdater.newUpdater(BufferedChannel.class, Object.class, "sendSegment");
    private static final long INDEX_MASK = 0xfffffffffffffffL;

    public volatile long sendersAndCloseStatus;
    public volatile long receivers;
    public volatile Object sendSegment;
    private volatile ChannelSegment receiveSegment;
    public final int capacity;
    private volatile Throwable closeCause;

    public BufferedChannel(int capacity) {
        this.capacity = capacity;
        ChannelSegment first = new ChannelSegment(0L, null, this, 2);
        this.sendSegment = first;
        this.receiveSegment = first;
    }

    /** Whether the channel is closed for sending in the given counters. */
    public boolean isClosed(long counters, boolean forReceive) {
        return (counters >> 60) != 0;
    }

    /** Whether a send at sendIndex can be buffered. */
    public boolean canBuffer(long sendIndex) {
        return capacity == Integer.MAX_VALUE || sendIndex < receivers + capacity;
    }

    /** Marks the channel closed. */
    public void markClosed() {
        while (true) {
            long counters = SENDERS.get(this);
            if ((counters >> 60) != 0 || SENDERS.compareAndSet(this, counters, counters | (1L << 60))) {
                return;
            }
        }
    }

    /** Closes the channel with cause (null for a normal close). */
    public void close(Throwable cause) {
        closeCause = cause;
        markClosed();
    }

    /** The close cause, null for a normal close. */
    public Throwable getCloseCause() {
        return closeCause;
    }

    /**
     * Settles cell index of segment for an element sent at sendIndex. Returns 0 when a waiting
     * receiver took it, 1 when it was buffered, 2 when waiter now waits in the cell, 3 when it can
     * neither be buffered nor wait, 4 when the channel is closed and 5 when the cell was lost and
     * the send must take a new cell.
     */
    public int updateCellSend(ChannelSegment segment, int index, Object element, long sendIndex, Object waiter, boolean closed) {
        while (true) {
            Object state = segment.getState(index);
            if (state == null) {
                if (closed) {
                    if (segment.casState(null, index, ChannelConstants.CHANNEL_CLOSED)) {
                        segment.onCancelledCell(index, false);
                        return 4;
                    }
                } else if (canBuffer(sendIndex)) {
                    if (segment.casState(null, index, ChannelConstants.BUFFERED)) {
                        return 1;
                    }
                } else if (waiter == null) {
                    return 3;
                } else if (segment.casState(null, index, waiter)) {
                    return 2;
                }
            } else if (state == ChannelConstants.INTERRUPTED_RCV) {
                segment.storeElement(index, null);
                return 5;
            } else if (state == ChannelConstants.CHANNEL_CLOSED) {
                segment.storeElement(index, null);
                return 4;
            } else {
                segment.storeElement(index, null);
                if (tryResumeReceiver(state, element)) {
                    segment.setState(index, ChannelConstants.DONE_RCV);
                    return 0;
                }
                segment.setState(index, ChannelConstants.INTERRUPTED_RCV);
                return 5;
            }
        }
    }

    /** Hands element to a receiver waiting in a cell; returns whether it took it. */
    public boolean tryResumeReceiver(Object receiver, Object element) {
        return receiver instanceof e6.Waiter && ((e6.Waiter) receiver).resume(element);
    }

    /** Takes the next buffered element, or null when none is buffered yet. */
    public Object poll() {
        while (true) {
            long receiveIndex = RECEIVERS.get(this);
            if (receiveIndex >= (SENDERS.get(this) & INDEX_MASK)) {
                return null;
            }
            if (!RECEIVERS.compareAndSet(this, receiveIndex, receiveIndex + 1)) {
                continue;
            }
            long segmentId = receiveIndex / ChannelConstants.SEGMENT_SIZE;
            int cell = (int) (receiveIndex % ChannelConstants.SEGMENT_SIZE);
            ChannelSegment segment = receiveSegment;
            if (segment.id != segmentId) {
                Object found = j6.SegmentLists.findSegment(segment, segmentId, ChannelSegmentFactory.INSTANCE);
                if (j6.SegmentLists.isClosed(found)) {
                    return null;
                }
                segment = (ChannelSegment) j6.SegmentLists.toSegment(found);
                receiveSegment = segment;
            }
            // The sender reserved this cell before writing it; wait until its state is settled.
            Object state;
            while ((state = segment.getState(cell)) == null) {
                Thread.yield();
            }
            if (state == ChannelConstants.BUFFERED) {
                Object element = segment.element(cell);
                segment.storeElement(cell, null);
                segment.setState(cell, ChannelConstants.DONE_RCV);
                return element;
            }
        }
    }
}
