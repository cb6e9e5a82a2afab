/*
 * Turns one of four cleanup steps into a Task completion listener. The action code chosen at
 * construction decides how the target is cast and released once the task completes, whether it
 * succeeded or failed.
 */
package app.scan;

import android.content.Intent;

import java.util.concurrent.ScheduledFuture;

import androidx.camera.core.ImageProxy;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import messaging.PendingCall;
import messaging.WakeIntents;

public final class CleanupAction implements OnCompleteListener {

    public final int action;

    public final Object target;

    public CleanupAction(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override // com.google.android.gms.tasks.OnCompleteListener
    public final void onComplete(Task task) {
        switch (this.action) {
            case 0:
                ((ImageProxy) this.target).close();
                break;
            case 1:
                WakeIntents.finish((Intent) this.target);
                break;
            case 2:
                ((PendingCall) this.target).completion.complete(null);
                break;
            // Any code other than 0, 1 or 2 treats the target as a ScheduledFuture and cancels it
            // without interrupting a run already in progress.
            default:
                ((ScheduledFuture) this.target).cancel(false);
                break;
        }
    }
}
