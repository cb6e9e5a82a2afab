package cameracore;

/**
 * Provides a surface when the camera requests one for its output.
 */
public interface SurfaceSource {
    void onSurfaceRequested(TextureTarget target);
}
