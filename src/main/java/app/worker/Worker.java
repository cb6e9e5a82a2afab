package app.worker;

/**
 * Runs its work on a thread of its own until stopped.
 */
public final class Worker {
    public final Thread thread;
    public volatile boolean stopped;

    public Worker(Runnable work) {
        this.thread = new Thread(work);
    }

    /**
     * Marks the worker stopped and interrupts its thread; the work checks stopped to end.
     */
    public void stop() {
        stopped = true;
        thread.interrupt();
    }
}
