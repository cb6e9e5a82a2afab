package Q;

import androidx.concurrent.futures.CallbackToFutureAdapter;

/**
 * Completes the future it was attached to: set(value) with a value, setException(failure) with a failure.
 */
public final class Completer {
    public final CallbackToFutureAdapter.Completer completer;

    public Completer(CallbackToFutureAdapter.Completer completer) {
        this.completer = completer;
    }

    public boolean set(Object value) {
        return completer.set(value);
    }

    public boolean setException(Throwable failure) {
        return completer.setException(failure);
    }
}
