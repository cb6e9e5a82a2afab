package E2;

import T1.Continuation;
import T1.Task;

/**
 * A step of a chained task, chosen by kind; kind 8 runs a crash handler and continues with its
 * task.
 */
public final class TaskStep implements Continuation {
    public final int kind;
    public final Object target;

    public TaskStep(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object then(Task task) {
        return ((I2.UncaughtExceptionCall) target).call();
    }
}
