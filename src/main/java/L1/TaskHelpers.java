package L1;

import T1.TaskImpl;

/**
 * Task helpers.
 */
public final class TaskHelpers {
    private TaskHelpers() {
    }

    /** A task already completed with result. */
    public static TaskImpl forResult(Object result) {
        TaskImpl task = new TaskImpl();
        task.trySetResult(result);
        return task;
    }
}
