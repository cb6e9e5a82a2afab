package app.camera3;

import app.camera5.CameraFrameSource;

import com.scandit.datacapture.core.source.TorchState;

import java.util.concurrent.CopyOnWriteArraySet;

/** Controls a camera frame source (source) and tells its listeners when capture starts or stops. */
public final class CameraController {
    public final CopyOnWriteArraySet listeners = new CopyOnWriteArraySet();
    public final CameraFrameSource source;

    public CameraController(CameraFrameSource source) {
        this.source = source;
    }

    /** Turns the source's torch on or off; a null source has no torch. */
    public static void setTorchEnabled(CameraFrameSource source, boolean enabled) {
        if (source != null) {
            source.camera.setTorchState(enabled ? TorchState.ON : TorchState.OFF);
        }
    }
}
