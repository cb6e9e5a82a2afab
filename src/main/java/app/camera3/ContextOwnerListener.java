package app.camera3;

import context.listeners.DataCaptureContextHolder;

/**
 * Listens for the native context on behalf of the holder that owns it.
 */
public final class ContextOwnerListener {
    public final DataCaptureContextHolder owner;

    public ContextOwnerListener(DataCaptureContextHolder owner) {
        this.owner = owner;
    }
}
