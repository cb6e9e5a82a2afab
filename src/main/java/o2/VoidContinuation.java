package o2;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

/**
 * Ends a listener removal task with no value.
 */
public final class VoidContinuation implements Continuation {
    @Override
    public Object then(Task task) {
        return null;
    }
}
