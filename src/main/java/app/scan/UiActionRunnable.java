/*
 * Runnable whose action code picks one of three UI or camera steps, each using the boolean flag.
 * Code 0 handles back navigation for the main activity's web view. Code 1 records whether a camera
 * session is active and may retry opening it. Any other code switches a camera control state on or
 * off, either sending a pending update or failing a waiting completer.
 */
package app.scan;

import androidx.camera.core.CameraControl;
import androidx.concurrent.futures.CallbackToFutureAdapter;

import app.imageedit.DialogClickListener;

import cameracontrol.ControlState;
import cameraimpl.CameraSession;
import cameraimpl.ControlImpl;
import cameraimpl.SwitchCallback;
import java.util.concurrent.Executor;

import resolvers.SwitchResolver;
import valmeMex.valmeMex.R;
import valmeMex.valmeMex.activities.MainActivity;

public final class UiActionRunnable implements Runnable {

    public final int action;

    public final Object target;

    public final boolean flag;

    public UiActionRunnable(Object target, boolean flag, int action) {
        this.action = action;
        this.target = target;
        this.flag = flag;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.action) {
            case 0:
                MainActivity mainActivity = (MainActivity) this.target;
                // With the flag set and web history available, back goes to the previous page;
                // with the flag clear, the exit dialog shows even when history exists.
                if (this.flag && mainActivity.webView.canGoBack()) {
                    mainActivity.webView.goBack();
                    return;
                }

                // Nothing to go back to: ask whether to leave the app
                String title = mainActivity.getLocalizedString(R.string.exit_title);
                String message = mainActivity.getLocalizedString(R.string.exit_message);
                String buttonLabel = mainActivity.getLocalizedString(R.string.exit_confirm);
                // DialogClickListener with code 2 receives the confirm click, and the null
                // argument means no cancel listener is set.
                DialogClickListener dialogClickListener = new DialogClickListener(2, mainActivity);
                mainActivity.showDialog(title, message, buttonLabel, dialogClickListener, null);
                return;
            case 1:
                CameraSession cameraSession = (CameraSession) this.target;
                cameraSession.active = this.flag;
                // The session is reopened only when it becomes active while in state 4; in any
                // other state only the flag is recorded.
                if (this.flag && cameraSession.state == 4) {
                    cameraSession.tryOpen(false);
                    return;
                }
                return;
            default:
                ControlState controlState = (ControlState) this.target;
                boolean enabled = this.flag;
                // A call with the value already held returns at once.
                if (controlState.active != enabled) {
                    controlState.active = enabled;
                    if (enabled) {
                        // A pending update is sent once when the control becomes active, through a
                        // SwitchResolver future whose completion runs SwitchCallback on the
                        // state's executor. pendingUpdate is then cleared so the update is not
                        // sent again.
                        if (controlState.pendingUpdate) {
                            ControlImpl controlImpl = (ControlImpl) controlState.control;
                            CallbackToFutureAdapter.getFuture(new SwitchResolver(21, controlImpl)).addListener(new SwitchCallback(8, controlState), (Executor) controlState.executor);
                            controlState.pendingUpdate = false;
                            return;
                        }
                        return;
                    }
                    // Disabling fails any waiting completer with OperationCanceledException and then clears
                    // it, so it is never failed twice.
                    CameraControl.OperationCanceledException exception = new CameraControl.OperationCanceledException("The camera control has became inactive.");
                    CallbackToFutureAdapter.Completer completer = (CallbackToFutureAdapter.Completer) controlState.pendingCompleter;
                    if (completer != null) {
                        completer.setException(exception);
                        controlState.pendingCompleter = null;
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
