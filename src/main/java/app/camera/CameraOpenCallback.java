/*
 * Completes a camera2 preview once the capture session is configured. The session is wrapped into
 * the CameraSession, and a repeating request built from the config's template is aimed at the
 * binding's surface, with callbacks on the session's handler. Only after that succeeds is the
 * listener handed the binding. CameraOpener sets config before creating the session. On a request
 * failure or a failed configuration the capture session is closed and the listener hears nothing.
 */
package app.camera;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;

import app.callback.ResultHandler;
import app.camera2.CameraSession;
import app.config.CameraConfig;
import app.preview.PreviewBinding;
import app.session.CaptureSessionHolder;

/** Finishes opening a preview session: stores it, starts its repeating request, tells listener. */
public final class CameraOpenCallback extends CameraCaptureSession.StateCallback {
    public final Object session;
    public final Object listener;
    public final PreviewBinding binding;
    public Object config;

    public CameraOpenCallback(CameraSession session, ResultHandler listener,
            PreviewBinding binding) {
        this.session = session;
        this.listener = listener;
        this.binding = binding;
    }

    @Override
    public void onConfigured(CameraCaptureSession captureSession) {
        CameraSession cameraSession = (CameraSession) session;
        // This is stored before the request is built. If the request then fails, the CameraSession
        // still holds this session after it has been closed.
        cameraSession.captureSession = new CaptureSessionHolder(captureSession);
        // A null config, or one of another type, falls back to a fresh default CameraConfig.
        CameraConfig cameraConfig =
                config instanceof CameraConfig ? (CameraConfig) config : new CameraConfig();
        try {
            CaptureRequest.Builder request =
                    captureSession.getDevice().createCaptureRequest(cameraConfig.template);
            request.addTarget(binding.surface());
            captureSession.setRepeatingRequest(request.build(), null,
                    cameraSession.getHandler());
        } catch (CameraAccessException | IllegalStateException e) {
            captureSession.close();
            return;
        }
        ((ResultHandler) listener).handle(binding);
    }

    @Override
    public void onConfigureFailed(CameraCaptureSession captureSession) {
        captureSession.close();
    }
}
