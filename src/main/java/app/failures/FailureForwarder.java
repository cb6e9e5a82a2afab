package app.failures;

import app.coroutine.TaskPoster;
import app.dispatch.SwitchAdapter;
import app.runtime.SessionRunnable;

import com.google.android.gms.tasks.OnFailureListener;

/**
 * Forwards a failure. Mode 1 is a failed storage sign-in: the callback's upload session goes back
 * to idle. A null callback gets nothing.
 */
public final class FailureForwarder implements OnFailureListener {
    public final int mode;
    public final SwitchAdapter callback;

    public FailureForwarder(int mode, SwitchAdapter callback) {
        this.mode = mode;
        this.callback = callback;
    }

    @Override
    public void onFailure(Exception exception) {
        if (mode == 1 && callback != null) {
            TaskPoster.post(new SessionRunnable(callback, false));
        }
    }
}
