package I2;

import android.util.Log;

/**
 * Handles one uncaught exception on the crash reporter's worker: the crash is recorded in the log
 * with its thread and time. The returned task completes when that is done.
 */
public final class m_2 {
    public final o_2 controller;
    public final long timestampMillis;
    public final Throwable exception;
    public final Thread thread;
    public final Q2.d_2 settingsProvider;

    public m_2(o_2 controller, long timestampMillis, Throwable exception, Thread thread, Q2.d_2 settingsProvider) {
        this.controller = controller;
        this.timestampMillis = timestampMillis;
        this.exception = exception;
        this.thread = thread;
        this.settingsProvider = settingsProvider;
    }

    public T1.r_2 call() {
        Log.e("FirebaseCrashlytics", "Crash on thread " + thread.getName() + " at " + timestampMillis, exception);
        return L1.i5_2.e(null);
    }
}
