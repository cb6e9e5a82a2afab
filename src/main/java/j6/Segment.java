package j6;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * A segment of a segment list: id is its id, segments are linked by id order, and pointers
 * counts the references that keep it from being removed.
 */
public abstract class Segment {
    public final long id;
    public volatile Segment next;
    public volatile Segment prev;
    public final AtomicInteger pointers;
    protected volatile boolean removed;

    protected Segment(long id, Segment prev, int pointers) {
        this.id = id;
        this.prev = prev;
        this.pointers = new AtomicInteger(pointers);
    }

    /** Takes a reference unless the segment was removed; returns whether it was taken. */
    public boolean tryIncPointers() {
        while (true) {
            int count = pointers.get();
            if (removed && count == 0) {
                return false;
            }
            if (pointers.compareAndSet(count, count + 1)) {
                return true;
            }
        }
    }

    /** Drops a reference; returns whether the segment is now removed and unreferenced. */
    public boolean decPointers() {
        return pointers.decrementAndGet() == 0 && removed;
    }

    /** Unlinks the segment from its neighbours. */
    public void remove() {
        removed = true;
        Segment before = prev;
        Segment after = next;
        if (before != null) {
            before.next = after;
        }
        if (after != null) {
            after.prev = before;
        }
    }

    /** Forgets the previous segment, once nothing before this one is needed. */
    public void cleanPrev() {
        prev = null;
    }
}
