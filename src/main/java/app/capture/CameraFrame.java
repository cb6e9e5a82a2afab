package app.capture;

import app.frame.FrameRecorder;

/** A camera frame with the recorder of its timings. */
public final class CameraFrame {
    public final FrameRecorder recorder;

    public CameraFrame(FrameRecorder recorder) {
        this.recorder = recorder;
    }
}
