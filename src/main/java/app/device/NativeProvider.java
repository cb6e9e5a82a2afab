package app.device;

import com.scandit.datacapture.core.internal.module.source.NativeCameraApi;

/** Tells which camera API new cameras use: Camera2, which every supported Android version has. */
public final class NativeProvider {
    public NativeCameraApi getDefaultApi() {
        return NativeCameraApi.CAMERA2;
    }
}
