package app.coroutine;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs follow-up work of uploads (results, failures, retries) one at a time on a background
 * thread, in the order it was posted.
 */
public final class TaskPoster {
    private static final ExecutorService executor = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "TaskPoster");
        thread.setDaemon(true);
        return thread;
    });

    private TaskPoster() {
    }

    public static void post(Runnable task) {
        executor.execute(task);
    }
}
