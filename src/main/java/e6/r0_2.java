package e6;

/** A party waiting on a channel cell. */
public interface r0_2 {
    /** Registers the cell (segment and index) to clean if the wait is given up. */
    void a(g6.g_2 segment, int index);

    /** Hands the element to the waiter; returns whether it took it. */
    boolean resume(Object element);
}
