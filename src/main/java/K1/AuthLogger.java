package K1;

import android.util.Log;

/**
 * Kind 0: an event that carries its message state. error logs an error of the sign-in client.
 */
public final class AuthLogger {
    public final Object state;
    public final int kind;

    public AuthLogger(Object state, int kind) {
        this.state = state;
        this.kind = kind;
    }

    /** Logs message, formatted with args, and error. */
    public void error(String message, Throwable error, Object... args) {
        Log.e("FirebaseAuth", args.length == 0 ? message : String.format(message, args), error);
    }

    /** Logs message at verbose level. */
    public void verbose(String message) {
        Log.v("FirebaseAuth", message);
    }
}
