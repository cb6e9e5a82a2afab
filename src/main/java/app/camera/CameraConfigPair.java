/*
 * Mutable holder for a back-camera and a front-camera CameraConfig, both null until assigned.
 */
package app.camera;

import androidx.camera.core.impl.CameraConfig;

public final class CameraConfigPair {
    public CameraConfig back;
    public CameraConfig front;
}
