/*
 * Runs tasks one at a time in the order they were added. enqueue adds a task under the deque's
 * lock and starts drain on the executor only if no drain is running. drain keeps polling and
 * running tasks until the deque is empty, then clears running.
 */
package app.queue;

import app.coroutine.TaskQueueProvider;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

/**
 * Runs queued tasks one at a time, in order, on an executor.
 */
public final class TaskQueue implements TaskQueueProvider {
    public final Executor executor;
    private final ArrayDeque<Runnable> tasks = new ArrayDeque<>();
    private boolean running;

    public TaskQueue(Executor executor) {
        this.executor = executor;
    }

    public void enqueue(Runnable task) {
        synchronized (tasks) {
            tasks.add(task);
            if (running) {
                return;
            }
            running = true;
        }
        executor.execute(this::drain);
    }

    private void drain() {
        while (true) {
            Runnable task;
            synchronized (tasks) {
                task = tasks.poll();
                if (task == null) {
                    running = false;
                    return;
                }
            }
            // Runs outside the lock, so a task can enqueue more work without blocking; that work
            // is picked up by this same loop.
            task.run();
        }
    }
}
