package handler;

import android.os.Handler;

/** Runs posted tasks on the thread of its handler. */
public final class TaskHost {
    public final Handler handler;

    public TaskHost(Handler handler) {
        this.handler = handler;
    }
}
