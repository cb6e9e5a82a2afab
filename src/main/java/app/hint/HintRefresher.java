package app.hint;

import android.os.Handler;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Updates a hint presenter every intervalMs on handler while running is set. The presenter is
 * held weakly, so refreshing stops once it is collected.
 */
public final class HintRefresher {
    public final WeakReference presenterRef;
    public final Handler handler;
    public final AtomicBoolean running = new AtomicBoolean();
    public final AtomicLong intervalMs;

    public HintRefresher(Object presenter, Handler handler, long intervalMs) {
        this.presenterRef = new WeakReference(presenter);
        this.handler = handler;
        this.intervalMs = new AtomicLong(intervalMs);
    }
}
