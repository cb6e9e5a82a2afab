package app.provider;

import kotlin.jvm.internal.Intrinsics;

public final class TaskState implements StateHolder {
    public final ProgressTask task;
    public final ProgressValue status;

    /**
     * Both arguments are null-checked before they are stored.
     */
    public TaskState(ProgressTask progressTask, ProgressValue progressValue) {
        Intrinsics.checkNotNullParameter(progressTask, "task");
        Intrinsics.checkNotNullParameter(progressValue, "status");
        this.task = progressTask;
        this.status = progressValue;
    }
}
