package t1;

import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Removes the listener registered under a key from the location client; the task completes with
 * whether one was registered.
 */
public final class A_2 implements ApiCall {
    public final h_2 key;
    public final TaskCompletionSource source;

    public A_2(h_2 key, TaskCompletionSource source) {
        this.key = key;
        this.source = source;
    }

    @Override
    public void run(s1.g_2 client) {
        this.source.setResult(((P1.b_2) client).removeLocationUpdates(this.key));
    }
}
