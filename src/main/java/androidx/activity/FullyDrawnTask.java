package androidx.activity;

/**
 * Holds the work to run once an activity is drawn fully (pendingWork, or null when none is
 * waiting).
 */
public final class FullyDrawnTask {
    public Runnable pendingWork;
}
