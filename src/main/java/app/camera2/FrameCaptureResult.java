package app.camera2;

import android.hardware.camera2.CaptureResult;

/** The Camera2 capture result that came with a frame. */
public final class FrameCaptureResult {
    public final CaptureResult result;

    public FrameCaptureResult(CaptureResult result) {
        this.result = result;
    }
}
