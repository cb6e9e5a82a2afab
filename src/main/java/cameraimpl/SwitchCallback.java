package cameraimpl;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import cameracontrol.ControlState;

/**
 * Runs when a control's session update has finished. Kind 8, the only kind used, completes the
 * control's update in flight and clears it.
 */
public final class SwitchCallback implements Runnable {
    public final int kind;
    public final Object target;

    public SwitchCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        ControlState state = (ControlState) this.target;
        CallbackToFutureAdapter.Completer completer = (CallbackToFutureAdapter.Completer) state.pendingCompleter;
        if (completer != null) {
            completer.set(null);
            state.pendingCompleter = null;
        }
    }
}
