package t1;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs the calls of all service clients, one at a time on the main thread: each message carries
 * a QueuedCall (call, generation, client); 4 is an API call, 8 a listener registration and 13 a listener
 * removal.
 */
public final class ApiManager implements Handler.Callback {
    private static ApiManager instance;

    /** Generation of the client connections; no connection is ever dropped here, so it stays 0. */
    public final AtomicInteger generation = new AtomicInteger(0);
    /** The connection of each API, by the API's key; no connection is kept here, so it stays empty. */
    public final java.util.Map connections = new java.util.concurrent.ConcurrentHashMap();
    public final Handler handler = new Handler(Looper.getMainLooper(), this);

    public static synchronized ApiManager getInstance() {
        if (instance == null) {
            instance = new ApiManager();
        }
        return instance;
    }

    /** Tracks the timing of calls with a method key; key 0 is not tracked. */
    public void trackTiming(TaskCompletionSource source, int methodKey, s1.BaseClient client) {
    }

    @Override
    public boolean handleMessage(Message message) {
        switch (message.what) {
            case 4:
            case 8:
            case 13: {
                QueuedCall runner = (QueuedCall) message.obj;
                ((ApiCall) runner.call).run(runner.client);
                return true;
            }
            default:
                return false;
        }
    }
}
