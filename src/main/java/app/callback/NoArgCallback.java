package app.callback;

import app.functions.CallbackBase;

/**
 * A callback without arguments.
 */
public interface NoArgCallback extends CallbackBase {
    void invoke();
}
