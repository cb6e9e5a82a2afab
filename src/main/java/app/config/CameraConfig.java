package app.config;

import android.hardware.camera2.CameraDevice;

/** How a camera capture session is set up: the request template of its repeating request. */
public final class CameraConfig {
    public int template = CameraDevice.TEMPLATE_PREVIEW;
}
