package app.callback;

import app.functions.CallbackBase;

/**
 * A callback without arguments.
 */
public interface ListenerHolder extends CallbackBase {
    void invoke();
}
