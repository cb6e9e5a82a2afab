package e6;

/**
 * A unit of work that can be cancelled; a child job is cancelled with its parent (null for none).
 */
public final class Job {
    public final Job parent;
    private volatile boolean cancelled;

    public Job(Job parent) {
        this.parent = parent;
    }

    public void cancel() {
        cancelled = true;
    }

    public boolean isActive() {
        return !cancelled && (parent == null || parent.isActive());
    }
}
