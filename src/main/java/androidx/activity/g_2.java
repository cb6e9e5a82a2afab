package androidx.activity;

/**
 * Holds the work to run once an activity is drawn fully (B, or null when none is waiting).
 */
public final class g_2 {
    public Runnable B;
}
