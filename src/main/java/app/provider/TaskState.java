/*
 * Pairs a ProgressTask with a progress value. Both are checked at construction, so a null argument
 * fails immediately with an exception.
 */
package app.provider;

import kotlin.jvm.internal.Intrinsics;

public final class TaskState implements StateHolder {
    public final ProgressTask task;
    public final ProgressValue status;

    public TaskState(ProgressTask task, ProgressValue status) {
        Intrinsics.checkNotNullParameter(task, "task");
        Intrinsics.checkNotNullParameter(status, "status");
        this.task = task;
        this.status = status;
    }
}
