package app.camera2;

import android.hardware.camera2.CameraDevice;
import android.os.Handler;
import android.util.Size;

import app.preview.PreviewBinding;
import app.session.CaptureSessionHolder;

/** An open camera device: capture session, pending preview, preview size, callback handler. */
public final class CameraSession {
    public CameraDevice device;
    public CaptureSessionHolder captureSession;
    public PreviewBinding pendingPreview;
    public Size previewSize;
    private Handler handler;

    public CameraSession(Handler handler) {
        this.handler = handler;
    }

    public Handler getHandler() {
        return handler;
    }
}
