package app.coroutine;

import app.store.CameraStore;

/** The camera store shared by all camera sources, made on first use. */
public final class DelegateHolder {
    public static CameraStore store;

    private DelegateHolder() {
    }
}
