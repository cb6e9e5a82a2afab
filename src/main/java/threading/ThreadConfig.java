package threading;

import android.os.StrictMode;

/**
 * How a background thread is set up before it runs its task: its priority and, when not null, its
 * StrictMode thread policy.
 */
public final class ThreadConfig {
    public final int priority;
    public final StrictMode.ThreadPolicy threadPolicy;

    public ThreadConfig(int priority, StrictMode.ThreadPolicy threadPolicy) {
        this.priority = priority;
        this.threadPolicy = threadPolicy;
    }
}
