package messaging;

import android.content.Intent;
import android.os.PowerManager;
import android.util.SparseArray;

/**
 * Wake locks kept while delivered intents are handled, filed under the id that each intent carries
 * in its "messaging.wake_lock_id" extra.
 */
public final class WakeIntents {
    public static final String EXTRA_WAKE_LOCK_ID = "messaging.wake_lock_id";
    public static final SparseArray<PowerManager.WakeLock> held = new SparseArray<>();

    /** Releases the wake lock kept for the intent; an intent that names none is ignored. */
    public static void finish(Intent intent) {
        int id = intent.getIntExtra(EXTRA_WAKE_LOCK_ID, 0);
        if (id == 0) {
            return;
        }
        synchronized (held) {
            PowerManager.WakeLock lock = held.get(id);
            if (lock != null) {
                held.remove(id);
                if (lock.isHeld()) {
                    lock.release();
                }
            }
        }
    }
}
