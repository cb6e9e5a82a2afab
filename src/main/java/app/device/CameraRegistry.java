package app.device;

import app.preview.CallbackStore;

/**
 * Keeps the cameras' availability callbacks.
 */
public final class CameraRegistry {
    public final CallbackStore callbackStore = new CallbackStore();
}
