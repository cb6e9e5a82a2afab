/*
 * Each native callback is relayed once to every listener in the mode's set, passing the mode
 * itself rather than the native capture; the two callbacks differ only in which listener method
 * they call.
 */
package capture;

import app.camera3.CameraSessionWrapper;

import com.scandit.datacapture.barcode.internal.module.capture.NativeBarcodeCapture;
import com.scandit.datacapture.barcode.internal.module.capture.NativeBarcodeCaptureListener;
import com.scandit.datacapture.barcode.internal.module.capture.NativeBarcodeCaptureSession;
import com.scandit.datacapture.core.internal.sdk.source.NativeCameraFrameData;

import frames.FrameInfo;

import kotlin.LazyKt;

/**
 * The listener registered with the native barcode capture: it hands each event to the capture
 * mode's listeners, with the session wrapped on first read.
 */
public final class CaptureListenerAdapter implements NativeBarcodeCaptureListener {
    public final CaptureMode mode;

    public CaptureListenerAdapter(CaptureMode mode) {
        this.mode = mode;
    }

    @Override
    public void onBarcodeScanned(NativeBarcodeCapture capture, NativeBarcodeCaptureSession session, NativeCameraFrameData frame) {
        // One CaptureSession is shared by all listeners of this event, so its wrapper is built at
        // most once per callback.
        CaptureSession wrapped = new CaptureSession(LazyKt.lazy(() -> new CameraSessionWrapper(session)));
        // The copy-on-write set is iterated as a snapshot, so a listener added or removed during
        // dispatch neither affects this loop nor throws.
        for (CaptureListener listener : mode.listeners) {
            // Each listener gets its own FrameInfo around the same native frame.
            listener.onBarcodeScanned(mode, wrapped, new FrameInfo(frame));
        }
    }

    @Override
    public void onSessionUpdated(NativeBarcodeCapture capture, NativeBarcodeCaptureSession session, NativeCameraFrameData frame) {
        CaptureSession wrapped = new CaptureSession(LazyKt.lazy(() -> new CameraSessionWrapper(session)));
        for (CaptureListener listener : mode.listeners) {
            listener.onSessionUpdated(mode, wrapped, new FrameInfo(frame));
        }
    }
}
