package app.view;

import app.bridge.NativeBridgeHolder;

import com.scandit.datacapture.core.internal.module.ui.NativeDataCaptureView;

/** A capture view's native side: the native view, and the bridge that maps native objects to their wrappers. */
public final class NativeViewHolder {
    public final Object nativeView;
    public final Object bridge;

    public NativeViewHolder(NativeDataCaptureView nativeView) {
        this.nativeView = nativeView;
        this.bridge = NativeBridgeHolder.bridge;
    }
}
