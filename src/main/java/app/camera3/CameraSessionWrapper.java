package app.camera3;

import com.scandit.datacapture.barcode.internal.module.capture.NativeBarcodeCaptureSession;

/**
 * The app's view of a barcode capture session.
 */
public final class CameraSessionWrapper {
    public final NativeBarcodeCaptureSession session;

    public CameraSessionWrapper(NativeBarcodeCaptureSession session) {
        this.session = session;
    }
}
