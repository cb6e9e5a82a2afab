package app.ui;

import android.os.Handler;

import app.dispatch.SwitchRunnable;

/**
 * Repeats a UI step on handler every intervalMs while active is set.
 */
public final class Updater {
    public final Handler handler;
    public final Runnable step;
    public final long intervalMs;
    public volatile boolean active;

    public Updater(Handler handler, Runnable step, long intervalMs) {
        this.handler = handler;
        this.step = step;
        this.intervalMs = intervalMs;
    }

    /**
     * Runs one step and schedules the next; does nothing once active is cleared.
     */
    public static void update(Updater updater) {
        if (!updater.active) {
            return;
        }
        updater.step.run();
        updater.handler.postDelayed(new SwitchRunnable(20, updater), updater.intervalMs);
    }
}
