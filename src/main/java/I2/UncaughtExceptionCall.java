package I2;

import android.util.Log;

/**
 * Handles one uncaught exception on the crash reporter's worker: the crash is recorded in the log
 * with its thread and time. The returned task completes when that is done.
 */
public final class UncaughtExceptionCall {
    public final CrashReporter controller;
    public final long timestampMillis;
    public final Throwable exception;
    public final Thread thread;
    public final Q2.SettingsProvider settingsProvider;

    public UncaughtExceptionCall(CrashReporter controller, long timestampMillis, Throwable exception, Thread thread, Q2.SettingsProvider settingsProvider) {
        this.controller = controller;
        this.timestampMillis = timestampMillis;
        this.exception = exception;
        this.thread = thread;
        this.settingsProvider = settingsProvider;
    }

    public T1.TaskImpl call() {
        Log.e("FirebaseCrashlytics", "Crash on thread " + thread.getName() + " at " + timestampMillis, exception);
        return L1.TaskHelpers.forResult(null);
    }
}
