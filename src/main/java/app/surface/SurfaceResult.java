package app.surface;

import android.view.Surface;

/**
 * Sent to a request's result listener when the surface it was given is no longer used.
 */
public final class SurfaceResult {
    public final Surface surface;

    public SurfaceResult(Surface surface) {
        this.surface = surface;
    }
}
