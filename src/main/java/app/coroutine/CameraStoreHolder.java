package app.coroutine;

import app.store.CameraStore;

/** The camera store shared by all camera sources, made on first use. */
public final class CameraStoreHolder {
    public static CameraStore store;

    private CameraStoreHolder() {
    }
}
