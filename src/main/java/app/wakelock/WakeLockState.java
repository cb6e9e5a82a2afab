package app.wakelock;

import android.os.PowerManager;

/**
 * A platform wake lock with its tag and the bookkeeping used when it is released on timeout.
 * timeoutState is 1 once a forced release could not free the lock.
 */
public final class WakeLockState {
    public final Object lock = new Object();
    public final String tag;
    public final PowerManager.WakeLock wakeLock;
    public int timeoutState;
    public boolean released;

    public WakeLockState(PowerManager.WakeLock wakeLock, String tag) {
        this.wakeLock = wakeLock;
        this.tag = tag;
    }

    public boolean isHeld() {
        return !released && wakeLock.isHeld();
    }

    /**
     * Releases the platform lock once if it is held.
     */
    public void forceRelease() {
        if (wakeLock.isHeld()) {
            wakeLock.release();
        }
    }

    /**
     * Counts the lock as released from now on, whatever the platform reports.
     */
    public void markReleased() {
        released = true;
    }
}
