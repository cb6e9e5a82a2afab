package app.jobs;

import app.scheduler.Scheduler;

/**
 * Runs job index on target. Job 19 runs a Scheduler's due work; no other job exists.
 */
public final class IndexedRunnable implements Runnable {
    public final int index;
    public final Object target;

    public IndexedRunnable(int index, Object target) {
        this.index = index;
        this.target = target;
    }

    @Override
    public void run() {
        if (index == 19) {
            ((Scheduler) target).runDue();
            return;
        }
        throw new IllegalArgumentException("No job " + index);
    }
}
