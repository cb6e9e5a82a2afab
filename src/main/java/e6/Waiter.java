package e6;

/** A party waiting on a channel cell. */
public interface Waiter {
    /** Registers the cell (segment and index) to clean if the wait is given up. */
    void invokeOnCancellation(g6.ChannelSegment segment, int index);

    /** Hands the element to the waiter; returns whether it took it. */
    boolean resume(Object element);
}
