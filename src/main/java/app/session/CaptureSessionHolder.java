package app.session;

import android.hardware.camera2.CameraCaptureSession;

/** An open Camera2 capture session; close() ends it. */
public final class CaptureSessionHolder {
    public final CameraCaptureSession session;

    public CaptureSessionHolder(CameraCaptureSession session) {
        this.session = session;
    }

    public void close() {
        session.close();
    }
}
