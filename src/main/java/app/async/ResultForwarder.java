package app.async;

import app.coroutine.TaskPoster;
import app.dispatch.SwitchAdapter;
import app.runtime.SessionRunnable;

import com.google.android.gms.tasks.OnSuccessListener;

/**
 * Forwards a successful result. Mode 1 is the end of a storage sign-in: the callback's upload is
 * retried. A null callback gets nothing.
 */
public final class ResultForwarder implements OnSuccessListener<Object> {
    public final int mode;
    public final SwitchAdapter callback;

    public ResultForwarder(int mode, SwitchAdapter callback) {
        this.mode = mode;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object result) {
        if (mode == 1 && callback != null) {
            TaskPoster.post(new SessionRunnable(callback, true));
        }
    }
}
