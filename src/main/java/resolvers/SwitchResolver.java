package resolvers;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import cameraimpl.ControlImpl;

/**
 * Starts an asynchronous camera operation for a future. Kind 21, the only kind used, applies the
 * control's options to the session and completes once that is done.
 */
public final class SwitchResolver implements CallbackToFutureAdapter.Resolver<Void> {
    public final int kind;
    public final Object target;

    public SwitchResolver(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object attachCompleter(CallbackToFutureAdapter.Completer<Void> completer) {
        ((ControlImpl) this.target).updateSessionConfig();
        completer.set(null);
        return "updateSessionConfig";
    }
}
