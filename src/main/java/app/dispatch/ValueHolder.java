package app.dispatch;

import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Holds one value for the user picked by kind. Kind 20 holds a task completion source from the
 * start; other kinds start empty and are filled by their user.
 */
public final class ValueHolder {
    public final int kind;
    public final boolean flag;
    public Object value;

    public ValueHolder(int kind) {
        this(kind, false);
    }

    public ValueHolder(int kind, boolean flag) {
        this.kind = kind;
        this.flag = flag;
        if (kind == 20) {
            this.value = new TaskCompletionSource();
        }
    }
}
