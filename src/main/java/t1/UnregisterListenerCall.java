package t1;

import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Removes the listener registered under a key from the location client; the task completes with
 * whether one was registered.
 */
public final class UnregisterListenerCall implements ApiCall {
    public final ListenerKey key;
    public final TaskCompletionSource source;

    public UnregisterListenerCall(ListenerKey key, TaskCompletionSource source) {
        this.key = key;
        this.source = source;
    }

    @Override
    public void run(s1.BaseClient client) {
        this.source.setResult(((P1.LocationClient) client).removeLocationUpdates(this.key));
    }
}
