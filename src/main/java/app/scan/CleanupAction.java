package app.scan;

import android.content.Intent;

import java.util.concurrent.ScheduledFuture;

import camera.ReleasableFrame;
import messaging.PendingCall;
import messaging.WakeIntents;
import tasks.CompleteListener;
import tasks.Task;

/**
 * Completion listener that releases one resource per action, whatever the task's outcome: it
 * closes a frame, finishes a wake intent, completes a pending call or cancels a future.
 */
public final class CleanupAction implements CompleteListener {

    public final int action;

    public final Object target;

    public CleanupAction(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override // tasks.CompleteListener
    public final void run(Task task) {
        switch (this.action) {
            case 0:
                ((ReleasableFrame) this.target).close();
                break;
            case 1:
                WakeIntents.finish((Intent) this.target);
                break;
            case 2:
                ((PendingCall) this.target).completion.complete(null);
                break;
            // cancel(false) leaves an already running task uninterrupted.
            default:
                ((ScheduledFuture) this.target).cancel(false);
                break;
        }
    }
}
