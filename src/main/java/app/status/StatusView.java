package app.status;

import app.functions.CallbackBase;

/**
 * A status view and the callback it runs when its status is acted on (null when none is set).
 */
public final class StatusView {
    public CallbackBase callback;
}
