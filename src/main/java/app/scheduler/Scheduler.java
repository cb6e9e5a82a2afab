package app.scheduler;

import java.util.ArrayDeque;

/**
 * Collects due work and runs it through its queue (an app.queue.TaskQueue).
 */
public final class Scheduler {
    public final Object queue;
    public final ArrayDeque<Runnable> due = new ArrayDeque<>();

    public Scheduler(Object queue) {
        this.queue = queue;
    }

    /**
     * Runs the work that is due, oldest first.
     */
    public void runDue() {
        while (true) {
            Runnable work;
            synchronized (due) {
                work = due.poll();
            }
            if (work == null) {
                return;
            }
            work.run();
        }
    }
}
