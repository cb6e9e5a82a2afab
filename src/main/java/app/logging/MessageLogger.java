package app.logging;

import android.util.Log;

/**
 * Writes a connection's messages to the debug log.
 */
public class MessageLogger {
    public void log(String message) {
        Log.d("MessageLogger", message);
    }
}
