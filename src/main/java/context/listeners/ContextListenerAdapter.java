package context.listeners;

import app.camera3.ContextOwnerListener;

/**
 * The listener registered with the native context: it hands the context's events to the owner's
 * listener, for the holder that wraps the context.
 */
public final class ContextListenerAdapter {
    public final ContextOwnerListener listener;
    public final DataCaptureContextHolder holder;

    public ContextListenerAdapter(ContextOwnerListener listener, DataCaptureContextHolder holder) {
        this.listener = listener;
        this.holder = holder;
    }
}
