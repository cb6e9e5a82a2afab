package nativecontext;

import app.bridge.NativeBridgeHolder;

import com.scandit.datacapture.core.internal.sdk.capture.NativeDataCaptureContext;

/**
 * Holds a native capture context together with the bridge that maps native objects to their
 * app-side wrappers.
 */
public final class NativeContextHolder {
    public final Object nativeContext;
    public final Object bridge;

    public NativeContextHolder(NativeDataCaptureContext nativeContext) {
        this.nativeContext = nativeContext;
        this.bridge = NativeBridgeHolder.bridge;
    }
}
