package app.dispatch;

/** Runs one job on target, picked by kind: 17 cleans up a network event store. */
public final class TaskWrapper implements Runnable {
    public final int kind;
    public final Object target;

    public TaskWrapper(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        switch (kind) {
            case 17:
                ((app.queue.PendingEventStore) target).cleanUp();
                return;
            default:
                throw new IllegalStateException("Unknown task kind " + kind);
        }
    }
}
