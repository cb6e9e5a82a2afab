package camerautils;

import android.os.Looper;

/** Camera use cases are bound and unbound on the main thread only. */
public final class MainThreadChecks {
    private MainThreadChecks() {
    }

    /** Throws IllegalStateException when called off the main thread. */
    public static void check() {
        if (Looper.getMainLooper().getThread() != Thread.currentThread()) {
            throw new IllegalStateException("Not in application's main thread");
        }
    }
}
