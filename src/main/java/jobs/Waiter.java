package jobs;

/** A receiver parked in a queue cell until an element arrives there. */
public interface Waiter {
    /** Called with the segment and cell the waiter is parked in, so it can clear the cell when cancelled. */
    void attach(Object segment, int cell);
}
