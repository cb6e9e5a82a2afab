package g6;

import java.util.concurrent.atomic.AtomicLongFieldUpdater;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

/**
 * A channel whose cells live in segments of {@link ChannelConstants#b} cells. sendersAndCloseStatus holds the
 * close status in its top 4 bits and the next send index in the low 60 bits; receivers is the next
 * receive index. A channel of unlimited capacity always has room to buffer.
 */
public final class BufferedChannel {
    public static final AtomicLongFieldUpdater<BufferedChannel> b = AtomicLongFieldUpdater.newUpdater(BufferedChannel.class, "sendersAndCloseStatus");
    public static final AtomicLongFieldUpdater<BufferedChannel> c = AtomicLongFieldUpdater.newUpdater(BufferedChannel.class, "receivers");
    public static final AtomicReferenceFieldUpdater<BufferedChannel, Object> f = AtomicReferenceFieldUpdater.newUpdater(BufferedChannel.class, Object.class, "sendSegment");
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
    public boolean i(long counters, boolean forReceive) {
        return (counters >> 60) != 0;
    }

    /** Whether a send at sendIndex can be buffered. */
    public boolean a(long sendIndex) {
        return capacity == Integer.MAX_VALUE || sendIndex < receivers + capacity;
    }

    /** Marks the channel closed. */
    public void c() {
        while (true) {
            long counters = b.get(this);
            if ((counters >> 60) != 0 || b.compareAndSet(this, counters, counters | (1L << 60))) {
                return;
            }
        }
    }

    /** Closes the channel with cause (null for a normal close). */
    public void close(Throwable cause) {
        closeCause = cause;
        c();
    }

    /** The close cause, null for a normal close. */
    public Throwable f() {
        return closeCause;
    }

    /**
     * Settles cell index of segment for an element sent at sendIndex. Returns 0 when a waiting
     * receiver took it, 1 when it was buffered, 2 when waiter now waits in the cell, 3 when it can
     * neither be buffered nor wait, 4 when the channel is closed and 5 when the cell was lost and
     * the send must take a new cell.
     */
    public int p(ChannelSegment segment, int index, Object element, long sendIndex, Object waiter, boolean closed) {
        while (true) {
            Object state = segment.k(index);
            if (state == null) {
                if (closed) {
                    if (segment.j(null, index, ChannelConstants.l)) {
                        segment.l(index, false);
                        return 4;
                    }
                } else if (a(sendIndex)) {
                    if (segment.j(null, index, ChannelConstants.d)) {
                        return 1;
                    }
                } else if (waiter == null) {
                    return 3;
                } else if (segment.j(null, index, waiter)) {
                    return 2;
                }
            } else if (state == ChannelConstants.k) {
                segment.m(index, null);
                return 5;
            } else if (state == ChannelConstants.l) {
                segment.m(index, null);
                return 4;
            } else {
                segment.m(index, null);
                if (m(state, element)) {
                    segment.n(index, ChannelConstants.i);
                    return 0;
                }
                segment.n(index, ChannelConstants.k);
                return 5;
            }
        }
    }

    /** Hands element to a receiver waiting in a cell; returns whether it took it. */
    public boolean m(Object receiver, Object element) {
        return receiver instanceof e6.Waiter && ((e6.Waiter) receiver).resume(element);
    }

    /** Takes the next buffered element, or null when none is buffered yet. */
    public Object poll() {
        while (true) {
            long receiveIndex = c.get(this);
            if (receiveIndex >= (b.get(this) & INDEX_MASK)) {
                return null;
            }
            if (!c.compareAndSet(this, receiveIndex, receiveIndex + 1)) {
                continue;
            }
            long segmentId = receiveIndex / ChannelConstants.b;
            int cell = (int) (receiveIndex % ChannelConstants.b);
            ChannelSegment segment = receiveSegment;
            if (segment.C != segmentId) {
                Object found = j6.SegmentLists.b(segment, segmentId, ChannelSegmentFactory.M);
                if (j6.SegmentLists.e(found)) {
                    return null;
                }
                segment = (ChannelSegment) j6.SegmentLists.c(found);
                receiveSegment = segment;
            }
            // The sender reserved this cell before writing it; wait until its state is settled.
            Object state;
            while ((state = segment.k(cell)) == null) {
                Thread.yield();
            }
            if (state == ChannelConstants.d) {
                Object element = segment.element(cell);
                segment.m(cell, null);
                segment.n(cell, ChannelConstants.i);
                return element;
            }
        }
    }
}
