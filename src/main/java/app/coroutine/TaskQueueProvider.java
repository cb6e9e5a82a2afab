package app.coroutine;

/** A queue that runs posted tasks in order. */
public interface TaskQueueProvider {
    void enqueue(Runnable task);
}
