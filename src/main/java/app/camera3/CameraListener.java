package app.camera3;

import sdk.CaptureEvent;

/** Told when a camera controller starts or stops capturing. */
public interface CameraListener {
    void notifyStarted(CameraController controller, CaptureState state, CaptureEvent event);

    void notifyStopped(CameraController controller, CaptureState state, CaptureEvent event);
}
