package l6;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The shared dispatcher for blocking I/O work: runs each block on a pool of daemon threads.
 */
public final class Dispatcher extends e6.CoroutineDispatcher {
    private final ExecutorService pool = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "io-dispatcher");
        thread.setDaemon(true);
        return thread;
    });

    /** Work is always handed to the pool. */
    @Override
    public boolean isDispatchNeeded() {
        return true;
    }

    @Override
    public void dispatch(Object context, Runnable block) {
        pool.execute(block);
    }
}
