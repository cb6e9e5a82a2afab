package v2;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;

/**
 * A future that runs listeners when it completes.
 */
public interface ListenerFuture extends Future {
    /**
     * Runs listener on executor once the future is done, at once if it already is.
     */
    void addListener(Runnable listener, Executor executor);
}
