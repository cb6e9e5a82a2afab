package app.listeners;

/**
 * Told when a preview surface given to the camera is no longer in use.
 */
public interface SurfaceReleaseListener {
    void onSurfaceNotInUse();
}
