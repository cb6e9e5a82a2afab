package app.coroutine;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs background work (image saves, cache clean-ups) on a shared pool of threads. */
public final class AsyncTasks {
    private static final ExecutorService executor = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "AsyncTasks");
        thread.setDaemon(true);
        return thread;
    });

    private AsyncTasks() {
    }

    public static void execute(Runnable task) {
        executor.execute(task);
    }
}
