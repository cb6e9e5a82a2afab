package app.wrapper;

import com.scandit.datacapture.core.internal.sdk.source.NativeAndroidCamera;
import com.scandit.datacapture.core.source.FrameSourceState;
import com.scandit.datacapture.core.source.TorchState;

/** A native camera as a frame source uses it: the camera, its frame source and its torch. */
public final class CameraWrapper {
    public final Object nativeCamera;
    public final Object frameSource;
    public TorchState torchState = TorchState.OFF;

    public CameraWrapper(NativeAndroidCamera camera) {
        this.nativeCamera = camera;
        this.frameSource = camera;
    }

    public void setTorchState(TorchState state) {
        this.torchState = state;
    }

    public FrameSourceState getState() {
        return ((NativeAndroidCamera) nativeCamera).getCurrentState();
    }
}
