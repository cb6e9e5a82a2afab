package cameracore;

import android.view.Surface;

/**
 * Sent when a surface given to a request is no longer used by the camera.
 */
public final class SurfaceResult {
    public final Surface surface;

    public SurfaceResult(Surface surface) {
        this.surface = surface;
    }
}
