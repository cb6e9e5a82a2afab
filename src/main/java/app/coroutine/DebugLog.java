package app.coroutine;

import android.util.Log;

/**
 * Debug-level logging under a tag.
 */
public final class DebugLog {
    private DebugLog() {
    }

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }
}
