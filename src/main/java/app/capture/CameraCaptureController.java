package app.capture;

import android.hardware.camera2.CameraDevice;
import android.util.Log;

import java.util.HashSet;

/**
 * State of one camera: its CameraStateNames.State, the last camera-device error (0 when none),
 * the capture sessions still open and whether an open-configure-close cycle is asked for or
 * running. errorHandler is told about device errors.
 */
public final class CameraCaptureController {
    public CameraStateNames.State state = CameraStateNames.State.INITIALIZED;
    public int errorCode;
    public final HashSet openSessions = new HashSet();
    public boolean configAndCloseActive;
    public boolean configAndCloseRequested;
    public final ErrorHandler errorHandler;

    public CameraCaptureController(ErrorHandler errorHandler) {
        this.errorHandler = errorHandler;
    }

    public interface ErrorHandler {
        void handle();
    }

    public static String errorName(int errorCode) {
        switch (errorCode) {
            case 0:
                return "ERROR_NONE";
            case CameraDevice.StateCallback.ERROR_CAMERA_IN_USE:
                return "ERROR_CAMERA_IN_USE";
            case CameraDevice.StateCallback.ERROR_MAX_CAMERAS_IN_USE:
                return "ERROR_MAX_CAMERAS_IN_USE";
            case CameraDevice.StateCallback.ERROR_CAMERA_DISABLED:
                return "ERROR_CAMERA_DISABLED";
            case CameraDevice.StateCallback.ERROR_CAMERA_DEVICE:
                return "ERROR_CAMERA_DEVICE";
            case CameraDevice.StateCallback.ERROR_CAMERA_SERVICE:
                return "ERROR_CAMERA_SERVICE";
            default:
                return "UNKNOWN ERROR";
        }
    }

    public void debugLog(String message, Throwable error) {
        Log.d("CameraCaptureController", message, error);
    }

    /**
     * Clears the error and starts over from INITIALIZED, or from REOPENING when reopen is set.
     */
    public void reset(boolean reopen) {
        errorCode = 0;
        state = reopen ? CameraStateNames.State.REOPENING : CameraStateNames.State.INITIALIZED;
    }

    /**
     * Ends the controller: no sessions are kept and the state is RELEASED.
     */
    public void release() {
        openSessions.clear();
        state = CameraStateNames.State.RELEASED;
    }
}
